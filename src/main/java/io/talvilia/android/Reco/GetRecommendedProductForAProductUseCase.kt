/*
 * Fetches recommendation entries for a product, keeps only the first limit of them (all if fewer
 * exist, none for zero) and resolves those entries to full products through the product
 * repository.
 */
package io.talvilia.android.Reco

import app.presentation.ProductRepository
import io.talvilia.android.Model.Product
import recommendation.RecommendationsRepository

class GetRecommendedProductForAProductUseCase(
    val productRepository: ProductRepository,
    val recommendationsRepository: RecommendationsRepository
) {

    suspend fun execute(product: Product<*>, limit: Int): List<Product<*>> {
        val recomms = recommendationsRepository.getRecommendationsForProduct(product)

        return productRepository.getRecommendedProducts(recomms.take(limit))
    }
}
