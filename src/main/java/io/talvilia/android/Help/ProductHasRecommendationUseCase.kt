/*
 * Decides whether a product gets recommendations: true only when its grade category is Bad or Poor
 * and the repository returns a non-empty list. A null grade gives false without querying the
 * repository.
 */
package io.talvilia.android.Help

import io.talvilia.android.Model.GradeCategory
import io.talvilia.android.Model.Product
import recommendation.RecommendationsRepository

class ProductHasRecommendationUseCase(
    val recommendationsRepository: RecommendationsRepository
) {

    suspend fun execute(product: Product<*>): Boolean {
        val productHasBadGrade =
            product.grade?.category == GradeCategory.Bad || product.grade?.category == GradeCategory.Poor
        return productHasBadGrade && !recommendationsRepository.getRecommendationsForProduct(product).isEmpty()
    }
}
