package recommendation

import io.talvilia.android.Model.CosmeticProduct
import io.talvilia.android.Model.FoodProduct

/**
 * A product recommended in a category: its id, and what it suits (gender for cosmetics, the special
 * grade for food, the diets it contains and the shops or categories it belongs to).
 */
data class Recommendation(
    val id: String,
    val gender: CosmeticProduct.Gender? = null,
    val grade: FoodProduct.SpecialGrade = FoodProduct.SpecialGrade.None,
    val diets: List<String> = emptyList(),
    val categories: List<String> = emptyList()
)
