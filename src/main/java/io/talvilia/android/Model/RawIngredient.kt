/*
 * Holds one ingredient entry and builds a list of them from maps with id and text keys, keeping
 * the input order.
 */
package io.talvilia.android.Model

import java.io.Serializable

class RawIngredient (
    val id: String?,
    val text: String?) : Serializable {

    companion object {
        fun parseIngredients(ingredientsList: ArrayList<HashMap<String, String>>) : ArrayList<RawIngredient> {
            var ingredients : ArrayList<RawIngredient> = ArrayList()

            for (ingredient in ingredientsList) {
                // Absent keys give a null id or text rather than an error.
                ingredients.add(RawIngredient(ingredient["id"], ingredient["text"]))
            }

            return ingredients
        }
    }
}
