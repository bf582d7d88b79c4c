/*
 * One result row: a scanned product, its recommendation and its scan log.
 */
package app.switchtab

import io.talvilia.android.Model.Product
import scanlog.ScanLog

data class ProductAndRecoFromScanLog(
    val originalProduct: Product<*>,
    val recommendedProduct: Product<*>,
    val scanLog: ScanLog,
)
