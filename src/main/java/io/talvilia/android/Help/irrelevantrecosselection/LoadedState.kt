package io.talvilia.android.Help.irrelevantrecosselection

import io.talvilia.android.Model.Product

/**
 * The recommendations to choose from, once loaded.
 */
data class LoadedState(val products: List<Product<*>>) : RecoSelectionState()
