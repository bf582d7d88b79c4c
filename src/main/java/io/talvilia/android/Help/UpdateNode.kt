/*
 * Help entry that stays hidden until attachActivity asks AppUpdateHelper whether an update exists,
 * then shows or hides itself and tells subclasses.
 */
package io.talvilia.android.Help

import androidx.appcompat.app.AppCompatActivity

abstract class UpdateNode : HelpItem("", visible = false)
{
	private var updateManager: AppUpdateHelper? = null
	private var activity: AppCompatActivity? = null

	//region public
	fun attachActivity(activity: AppCompatActivity)
	{
		this.activity = activity
		updateManager = AppUpdateHelper(activity)
		updateManager?.checkForUpdate {
			// The result of the update check sets the node's visibility before subclasses react.
			visible = it
			onUpdateStateChanged(it)
		}
	}

	abstract fun onUpdateStateChanged(visible: Boolean)

	fun launchUpdate()
	{
		// Does nothing unless attachActivity has run.
		activity?.also { activity ->
			updateManager?.startUpdateFlow(activity, APP_UPDATE_REQUEST_CODE)
		}
	}

	companion object
	{
		const val APP_UPDATE_REQUEST_CODE = 12342
	}
	//endregion
}
