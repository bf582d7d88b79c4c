/*
 * Serializable holder of nutrition values for a food product: cacao and fruit content are nullable
 * Ints, while the other amounts, serving size included, are nullable Floats that start null.
 */
package io.talvilia.android.Model

import java.io.Serializable

class FoodNutritionHolder : Serializable {
    private var calories: Float? = null
    private var fat: Float? = null
    private var saturatedFat: Float? = null
    private var carbohydrates: Float? = null
    private var sugar: Float? = null
    private var addedSugar: Float? = null
    private var transFat: Float? = null
    private var cholesterol: Float? = null
    private var fibers: Float? = null
    private var proteins: Float? = null
    private var sodium: Float? = null
    private var cacao: Int? = null
    private var fruits: Int? = null
    private var servingSize: Float? = null
}
