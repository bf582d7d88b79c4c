/*
 * Fetches recommendations per category from a service, caches them in memory by category, and
 * filters them for one product. getRecoForMultipleCategories starts one IO coroutine per distinct
 * non-empty category, and each goes through getRecommendationsForCategory and the shared cache.
 * getRecommendationsForProduct reads the user's diets and distributors, then keeps a
 * recommendation only if it passes a gender check for cosmetic products and grade, diet and
 * distributor checks for food products.
 */
package recommendation

import app.recommendations.RecommendationsService
import utils.UtilsService
import io.talvilia.android.Model.CosmeticProduct
import io.talvilia.android.Model.Distributors
import io.talvilia.android.Model.FoodProduct
import io.talvilia.android.Model.Product
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import java.util.concurrent.ConcurrentHashMap
import distributor.DistributorRepository
import repository.UserRepository
import recommendation.Recommendation

class RecommendationsRepository(val recommendationsService: RecommendationsService,
                                val utilsService: UtilsService,
                                val userRepository: UserRepository,
                                val distributorRepository: DistributorRepository) {

    /**
     * The key is the category alone, so the country code is not part of it, and nothing in this
     * class removes entries.
     */
    private val recommendationsCache = ConcurrentHashMap<String, List<Recommendation>>()

    /**
     * Empty strings are dropped after distinct, and results follow first-occurrence order: ["a",
     * "", "a", "b"] gives two lists, for "a" then "b".
     */
    suspend fun getRecoForMultipleCategories(categories: List<String>): List<List<Recommendation>>
            = categories.distinct().mapNotNull { category -> if (category.isNotEmpty()) category else null }
            .map { GlobalScope.async(Dispatchers.IO) { getRecommendationsForCategory(it) } }.awaitAll()

    suspend fun getRecommendationsForCategory(category: String): List<Recommendation> {
        val countryCode = utilsService.getCountryCode()

        // On a cache hit the service is not called, though the country code is still read above.
        return recommendationsCache.getOrPut(category) {
            recommendationsService.getRecommendationsForCategory(category, countryCode)
        }
    }

    suspend fun getRecommendationsForProduct(product: Product<*>): List<Recommendation> {
        val userDiets = userRepository.getUserDiets() ?: emptyList()
        val distributors = distributorRepository.distributors
        return getRecommendationsForCategory(product.category).filter { recommendation ->
            // gender filter
            var compatible = true
            // A cosmetic product with no gender rejects any recommendation that has one, while a
            // recommendation with no gender always passes.
            if (product is CosmeticProduct) {
                if (recommendation.gender != null && product.gender != null)
                    compatible = isGenderCompatible(product.gender!!, recommendation.gender!!)
                else if (recommendation.gender != null && product.gender == null)
                    compatible = false
            }

            // For food, the product's special grade must equal the recommendation's grade exactly.
            val isFood = product is FoodProduct

            // grade filter
            if (isFood && (FoodProduct.SpecialGrade.fromProduct(product as FoodProduct) != recommendation.grade))
                compatible = false

            // diets filter
            if (isFood && userDiets.isNotEmpty() && recommendation.diets.isNotEmpty()) {
                // One shared diet is enough to reject, so user diets [X] against recommendation
                // diets [X, Y] drops it.
                if (userDiets.any { recommendation.diets.contains(it) })
                    compatible = false
            }

            val isGeneralistRecommendation = recommendation.categories.contains("_generalist")
            val hasMainDistributor = distributors.any { Distributors.isMainDistributor(it) }

            // distributors filter
            if (isFood && distributors.isNotEmpty()) {
                // A food recommendation passes if any of its categories is in the distributor
                // list, or if it is generalist and a main distributor is present. An empty list
                // skips this check.
                if (!(recommendation.categories.any { distributors.contains(it) } || ((hasMainDistributor) && (isGeneralistRecommendation))))
                    compatible = false
            }

            compatible
        }
    }

    /**
     * Male and female products accept their own gender or both, while both and child products
     * accept only an exact match.
     */
    private fun isGenderCompatible(productGender: CosmeticProduct.Gender,
                                   recommendationGender: CosmeticProduct.Gender): Boolean {
        return when (productGender) {
            CosmeticProduct.Gender.male ->
                arrayOf(CosmeticProduct.Gender.male, CosmeticProduct.Gender.both).contains(recommendationGender)
            CosmeticProduct.Gender.female ->
                arrayOf(CosmeticProduct.Gender.female, CosmeticProduct.Gender.both).contains(recommendationGender)
            CosmeticProduct.Gender.both -> recommendationGender == CosmeticProduct.Gender.both
            CosmeticProduct.Gender.child ->  recommendationGender == CosmeticProduct.Gender.child
        }
    }
}
