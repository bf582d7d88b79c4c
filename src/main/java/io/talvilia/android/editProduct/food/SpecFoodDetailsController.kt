package io.talvilia.android.editProduct.food

import android.content.Context
import android.widget.TextView
import io.talvilia.android.Model.FoodProduct
import io.talvilia.android.Model.Product
import io.talvilia.android.R
import io.talvilia.android.editProduct.deprecaded.EditProductStepActivity
import io.talvilia.android.editProduct.deprecaded.EditProductStepController

/**
 * The special food details step (salt, honey...): lists the details the product already holds
 * (its extra criteria, one "name: value" a line) for the user to confirm, or says none are known.
 */
class SpecFoodDetailsController(override val product: Product<*>) : EditProductStepController<EditProductStepActivity> {

    override fun bindView(activity: EditProductStepActivity) {
        val details = (product as? FoodProduct)?.extraCriterias.orEmpty()
        activity.findViewById<TextView>(R.id.details_text)?.text =
                if (details.isEmpty()) activity.getString(R.string.edit_spec_details_none)
                else details.entries.joinToString("\n") { it.key + ": " + it.value }
        activity.setNextButton(activity.findViewById(R.id.button_next))
    }

    override fun validate(context: Context, callback: EditProductStepController.ValidationCallback) {
        callback.onValidated(context)
    }
}
