/*
 * Pairs a batch's results with the last scan log it read.
 */
package app.switchtab

import scanlog.ScanLog

data class GetNextRecommendationBatchUseCaseResult(
    val lastScanLog: ScanLog?,
    val productResult: List<ProductAndRecoFromScanLog>,
)
