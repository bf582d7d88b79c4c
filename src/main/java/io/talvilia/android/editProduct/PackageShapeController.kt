package io.talvilia.android.editProduct

import android.content.Context
import android.view.View
import io.talvilia.android.Model.Product
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager
import io.talvilia.android.editProduct.deprecaded.EditProductStepActivity
import io.talvilia.android.editProduct.deprecaded.EditProductStepController

/**
 * The package shape step: the user says whether the package is flat or round, which the picture
 * steps after it read as ARGS_TYPE_IS_FLAT; choosing one moves on.
 */
class PackageShapeController(override val product: Product<*>) : EditProductStepController<EditProductStepActivity> {

    override fun bindView(activity: EditProductStepActivity) {
        activity.findViewById<View>(R.id.flat_button)?.setOnClickListener { choose(activity, true) }
        activity.findViewById<View>(R.id.round_button)?.setOnClickListener { choose(activity, false) }
    }

    private fun choose(activity: EditProductStepActivity, isFlat: Boolean) {
        NavigationManager.getInstance().putBoolean("ARGS_TYPE_IS_FLAT", isFlat)
        activity.nextStep()
    }

    override fun validate(context: Context, callback: EditProductStepController.ValidationCallback) {
        callback.onValidated(context)
    }
}
