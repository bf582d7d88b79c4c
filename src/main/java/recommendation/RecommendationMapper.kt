package recommendation

import io.talvilia.android.Model.CosmeticProduct
import io.talvilia.android.Model.FoodProduct

/**
 * Builds a [Recommendation] from one entry of a recommendations document.
 */
object RecommendationMapper {

    /** Null when the entry has no product id. */
    fun map(raw: Map<*, *>): Recommendation? {
        val id = raw["id"] as? String ?: return null
        val grade = (raw["grade"] as? String)?.let { value ->
            FoodProduct.SpecialGrade.values().firstOrNull { it.name.equals(value, ignoreCase = true) }
        } ?: FoodProduct.SpecialGrade.None
        return Recommendation(
            id = id,
            gender = (raw["gender"] as? String)?.let { CosmeticProduct.Gender.fromCode(it) },
            grade = grade,
            diets = (raw["diets"] as? List<*>)?.filterIsInstance<String>() ?: emptyList(),
            categories = (raw["categories"] as? List<*>)?.filterIsInstance<String>() ?: emptyList()
        )
    }
}
