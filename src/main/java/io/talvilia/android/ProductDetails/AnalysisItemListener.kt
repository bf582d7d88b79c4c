/*
 * Callback that receives the analysis item a user tapped, possibly null.
 */
package io.talvilia.android.ProductDetails

import io.talvilia.android.Model.AnalysisItem

interface AnalysisItemListener {
    fun onAnalysisItemClick(analysisItem: AnalysisItem?)
}
