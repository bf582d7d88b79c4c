/*
 * Flow collector that ignores each emitted collection and asks the view model to reload
 * recommendations for its fixed product.
 */
package io.talvilia.android.Reco

import io.talvilia.android.Model.Product
import kotlinx.coroutines.flow.FlowCollector

class FilterRefreshObserver(private val model: RecoViewModel, private val product: Product<*>):
    FlowCollector<Collection<*>> {
    override suspend fun emit(value: Collection<*>) {
        model.getRecommendations(product)
    }
}
