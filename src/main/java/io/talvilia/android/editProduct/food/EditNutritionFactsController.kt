package io.talvilia.android.editProduct.food

import android.content.Context
import android.widget.EditText
import io.talvilia.android.Model.FoodProduct
import io.talvilia.android.Model.NutritionFact
import io.talvilia.android.Model.Product
import io.talvilia.android.Model.SpecialFoodProduct
import io.talvilia.android.R
import io.talvilia.android.editProduct.deprecaded.EditProductStepActivity
import io.talvilia.android.editProduct.deprecaded.EditProductStepController

/**
 * The nutrition facts step: one field per value of the table (per 100 g or ml), filled with what
 * the product already has. The values typed go on to the later steps and the save on the product
 * (getUpdatedProduct). The screen's toolbar back cancels (listener.onCancel); its next button
 * asks to save (listener.onSaveRequested), which validates the table first: at least the calories,
 * and no value below zero.
 */
class EditNutritionFactsController(override val product: FoodProduct, private val listener: NutritionFactsListener) : EditProductStepController<EditProductStepActivity> {

    interface NutritionFactsListener {
        fun onCancel()
        fun onSaveRequested()
    }

    private val fields = linkedMapOf(
            NutritionFact.Calories to R.id.nutrition_calories,
            NutritionFact.SaturatedFat to R.id.nutrition_saturated_fat,
            NutritionFact.Sugar to R.id.nutrition_sugar,
            NutritionFact.Salt to R.id.nutrition_salt,
            NutritionFact.Fibers to R.id.nutrition_fibers,
            NutritionFact.Protein to R.id.nutrition_proteins)
    private val views = HashMap<NutritionFact, EditText>()
    private var typed = HashMap<NutritionFact, Double>()
    private var cancelled = false

    /** A special food (salt, honey...) has its own details step after this one. */
    val isFoodSpecific: Boolean
        get() = product is SpecialFoodProduct

    fun hasIngredients(): Boolean = !product.ingredientsList.isNullOrBlank()

    override fun bindView(activity: EditProductStepActivity) {
        for ((fact, id) in fields) {
            val field = activity.findViewById<EditText>(id) ?: continue
            product.getNutritionValue(fact)?.let { field.setText(it.toString()) }
            views[fact] = field
        }
        activity.findViewById<android.view.View>(R.id.button_next)?.setOnClickListener { if (!cancelled) listener.onSaveRequested() }
    }

    /** Leaving the step: a save asked afterwards is dropped. */
    fun cancel() {
        cancelled = true
    }

    override fun validate(context: Context, callback: EditProductStepController.ValidationCallback) {
        val values = HashMap<NutritionFact, Double>()
        for ((fact, field) in views) {
            val text = field.text.toString().trim().replace(',', '.')
            if (text.isEmpty()) continue
            val value = text.toDoubleOrNull()
            if (value == null || value < 0) {
                field.error = context.getString(R.string.edit_nutrition_invalid_value)
                callback.onError(IllegalArgumentException(fact.name))
                return
            }
            values[fact] = value
        }
        if (values[NutritionFact.Calories] == null) {
            views[NutritionFact.Calories]?.error = context.getString(R.string.edit_nutrition_invalid_value)
            callback.onError(IllegalArgumentException(NutritionFact.Calories.name))
            return
        }
        typed = values
        callback.onValidated(context)
    }

    /** The product with the values last validated (salt in g, which the product keeps as sodium). */
    override fun getUpdatedProduct(): Product<*> {
        typed[NutritionFact.Calories]?.let { product.calories = it.toFloat() }
        typed[NutritionFact.SaturatedFat]?.let { product.saturatedFat = it }
        typed[NutritionFact.Sugar]?.let { product.sugar = it }
        typed[NutritionFact.Salt]?.let { product.salt = it }
        typed[NutritionFact.Fibers]?.let { product.fibers = it }
        typed[NutritionFact.Protein]?.let { product.proteins = it }
        return product
    }
}
