package io.talvilia.android.Reco

import io.talvilia.android.Model.Product
import kotlinx.coroutines.flow.FlowCollector

class RecommendationsRefreshObserver(private val model: RecoViewModel, private val product: Product<*>):
    FlowCollector<List<*>> {
    /**
     * The distributor list is ignored; every emission reloads recommendations for the product.
     */
    override suspend fun emit(value: List<*>) {
        model.getRecommendations(product)
    }

}
