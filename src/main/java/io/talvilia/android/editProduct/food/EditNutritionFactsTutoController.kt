package io.talvilia.android.editProduct.food

import android.content.Context
import io.talvilia.android.Model.Product
import io.talvilia.android.editProduct.deprecaded.EditProductStepActivity
import io.talvilia.android.editProduct.deprecaded.EditProductStepController

/**
 * The nutrition table picture tutorial: the picture's text is accepted when it reads as a
 * nutrition table (an energy unit and at least one other nutrient). Once a picture was accepted
 * the flow is on its nutrition step (isNutritionStep) and goes past manual entry; a cancelled
 * step accepts nothing more.
 */
class EditNutritionFactsTutoController(override val product: Product<*>) : EditProductStepController<EditProductStepActivity> {

    var isNutritionStep = false
        private set
    private var cancelled = false

    fun accepts(text: String?): Boolean {
        if (cancelled || text == null) return false
        val lower = text.lowercase()
        val energy = ENERGY_WORDS.any { lower.contains(it) }
        val nutrients = NUTRIENT_WORDS.count { lower.contains(it) }
        val accepted = energy && nutrients >= 1
        if (accepted) isNutritionStep = true
        return accepted
    }

    fun cancel() {
        cancelled = true
    }

    override fun bindView(activity: EditProductStepActivity) {}

    override fun validate(context: Context, callback: EditProductStepController.ValidationCallback) {
        callback.onValidated(context)
    }

    companion object {
        private val ENERGY_WORDS = listOf("kcal", "kj", "energ", "calor")
        private val NUTRIENT_WORDS = listOf("fat", "sugar", "salt", "protein", "fibre", "fiber", "carbohydrate",
                "lipid", "sucre", "sel", "prot", "glucid", "grasa", "azúcar", "fett", "zucker", "grassi", "zucchero")
    }
}
