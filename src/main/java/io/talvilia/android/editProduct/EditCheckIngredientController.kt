package io.talvilia.android.editProduct

import android.content.Context
import android.widget.EditText
import io.talvilia.android.Model.Product
import io.talvilia.android.R
import io.talvilia.android.editProduct.deprecaded.EditProductStepActivity
import io.talvilia.android.editProduct.deprecaded.EditProductStepController

/**
 * The ingredients check step: the user reads the product's ingredient list, corrects it, and the
 * corrected text goes on with the product. An emptied list is not accepted.
 */
class EditCheckIngredientController(override val product: Product<*>) : EditProductStepController<EditProductStepActivity> {

    private var ingredients: EditText? = null

    override fun bindView(activity: EditProductStepActivity) {
        ingredients = activity.findViewById(R.id.ingredients_text)
        ingredients?.setText(product.ingredientsList)
        activity.setNextButton(activity.findViewById(R.id.button_next))
    }

    override fun validate(context: Context, callback: EditProductStepController.ValidationCallback) {
        val text = ingredients?.text?.toString()?.trim()
        if (text.isNullOrEmpty()) {
            ingredients?.error = context.getString(R.string.edit_ingredients_empty)
            callback.onError(IllegalArgumentException(context.getString(R.string.edit_ingredients_empty)))
            return
        }
        product.ingredientsList = text
        callback.onValidated(context)
    }
}
