package io.talvilia.android.editProduct

import android.content.Context
import android.widget.TextView
import io.talvilia.android.Model.CosmeticProduct
import io.talvilia.android.Model.Product
import io.talvilia.android.R
import io.talvilia.android.editProduct.deprecaded.EditProductStepActivity
import io.talvilia.android.editProduct.deprecaded.EditProductStepController

/**
 * The package picture tutorial: tells how to photograph the ingredient list (or a cosmetic's
 * composition) on a flat or a round package; the screen's camera then takes the picture, and the
 * step goes on once one is accepted.
 */
class EditPackageController(override val product: Product<*>, private val isFlat: Boolean) : EditProductStepController<EditProductStepActivity> {

    override fun bindView(activity: EditProductStepActivity) {
        val what = if (product is CosmeticProduct) R.string.edit_package_tuto_composition else R.string.edit_package_tuto_ingredients
        val how = if (isFlat) R.string.edit_package_tuto_flat else R.string.edit_package_tuto_round
        activity.findViewById<TextView>(R.id.tuto_text)?.text = activity.getString(what) + "\n" + activity.getString(how)
    }

    override fun validate(context: Context, callback: EditProductStepController.ValidationCallback) {
        callback.onValidated(context)
    }
}
