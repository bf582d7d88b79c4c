/*
 * Builds one page of product swaps from a batch of scan logs. Products graded Bad or Poor are
 * kept, and each one's first recommendation is fetched concurrently on the IO dispatcher. The
 * matched pairs go through the product repository and are then tied back to their scan logs by
 * EAN. The batch's last log is returned so the next batch can start after it.
 */
package app.switchtab

import app.presentation.ProductRepository
import app.scanlog.ScanLogRepository
import io.talvilia.android.Model.GradeCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import recommendation.RecommendationsRepository
import scanlog.ScanLog

class GetNextRecommendationBatchUseCase(
    val productRepository: ProductRepository,
    val recommendationsRepository: RecommendationsRepository,
    scanLogRepository: ScanLogRepository
) {
    suspend fun execute(
        scanLogs: List<ScanLog>,
        offset: Long,
    ): GetNextRecommendationBatchUseCaseResult {

        val productsWithScanLogs = productRepository
            .getProductsFromScanLogList(scanLogs)

        // Only products graded Bad or Poor get a recommendation
        val products = productsWithScanLogs
            .filter {
                val p = it.first
                // A null grade gives a null category, which fails both checks, so the product is
                // dropped.
                p.grade?.category == GradeCategory.Bad || p.grade?.category == GradeCategory.Poor
            }.map { it.first }

        recommendationsRepository
            .getRecoForMultipleCategories(products.map { it.category })

        // One async job runs per product, all at the same time; a product with no recommendation
        // yields null and is removed after awaitAll.
        val matchedProductAndRecommendation = products.map { product ->
            GlobalScope.async(Dispatchers.IO) {
                recommendationsRepository
                    .getRecommendationsForProduct(product)
                    .firstOrNull()?.let { product to it }
            }
        }.awaitAll().filterNotNull()

        val mTransformedProduct = productRepository
            .getMatchedProductAndRecommendation(matchedProductAndRecommendation)

        val res = mTransformedProduct.map { matched ->
            val (oProduct, rProduct) = matched
            // first throws if no scanned product has the same EAN; with duplicate EANs, the log of
            // the earliest match is used.
            ProductAndRecoFromScanLog(
                originalProduct = oProduct,
                recommendedProduct = rProduct,
                scanLog = productsWithScanLogs.first { productWithScanLog -> productWithScanLog.first.ean == oProduct.ean }.second,
            )
        }

        // Holds the last input log even when it produced no result, so the next batch starts after
        // it, or null when scanLogs is empty.
        return GetNextRecommendationBatchUseCaseResult(
            lastScanLog = scanLogs.lastOrNull(),
            productResult = res
        )
    }
}
