package io.talvilia.android.Reco

import io.talvilia.android.Model.Product

/**
 * The recommended products to show.
 */
data class ContentState(val products: List<Product<*>>) : RecoState()
