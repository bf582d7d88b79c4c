/*
 * Starts from five fixed diets and removes those the stored category lists as irrelevant; an
 * unknown slug keeps all five.
 */
package app.presentation

import app.realm.ReferenceRepository
import io.talvilia.android.Model.Diet

class DietProvider(private val localRealmService: ReferenceRepository) {

    fun getDietsForCategory(categorySlug: String): ArrayList<Diet> {
        val category = localRealmService.findCategoryBySlug(categorySlug)
        val diets = arrayListOf(Diet.gluten, Diet.lactose, Diet.palmOil, Diet.vegetarian, Diet.vegan)
        if (category != null) {
            for (dietId in category.irrelevantDiets) {
                // Removal relies on `Diet` equality for a new instance built from the id; a null
                // id throws here.
                diets.remove(Diet(dietId!!))
            }
        }
        return diets
    }
}
