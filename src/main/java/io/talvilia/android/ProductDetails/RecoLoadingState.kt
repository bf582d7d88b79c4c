package io.talvilia.android.ProductDetails

/**
 * Recommendations for the current product are being looked up.
 */
object RecoLoadingState : RecoResult()
