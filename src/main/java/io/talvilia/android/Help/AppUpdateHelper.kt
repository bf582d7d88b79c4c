/*
 * Checks Google Play for an app update and launches the immediate update flow. checkForUpdate asks
 * the AppUpdateManager for update info and attaches success and failure listeners built around the
 * caller's callback. handleUpdateInfo stores the info and answers the callback, and
 * notifyUpdateUnavailable answers false. The stored info is the shared state: startUpdateFlow
 * reads it, so it must come after a handleUpdateInfo call that stored non-null info.
 */
package io.talvilia.android.Help

import android.app.Activity
import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

class AppUpdateHelper(context: Context) {
    private val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(context)
    /**
     * Null until handleUpdateInfo runs; startUpdateFlow's !! throws while it is null.
     */
    private var appUpdateInfo: AppUpdateInfo? = null

    fun checkForUpdate(callback: ((Boolean) -> Unit)?) {
        val task = appUpdateManager.appUpdateInfo
        task.addOnSuccessListener(HelpTaskSuccessListener(this, callback))
        task.addOnFailureListener(HelpTaskFailureListener(callback))
    }

    fun handleUpdateInfo(
        callback: ((Boolean) -> Unit)?,
        info: AppUpdateInfo?
    ) {
        appUpdateInfo = info
        // True only when info is non-null, an update is available and an immediate update is
        // allowed. The info is stored either way for startUpdateFlow.
        callback?.invoke(info != null && info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE))
    }


    fun startUpdateFlow(activity: Activity, requestCode: Int) {
        appUpdateManager.startUpdateFlowForResult(appUpdateInfo!!, AppUpdateType.IMMEDIATE, activity, requestCode)
    }

    companion object {
        @JvmStatic
        fun notifyUpdateUnavailable(callback: ((Boolean) -> Unit)?, e: Exception) {
            callback?.invoke(false)
        }
    }
}
