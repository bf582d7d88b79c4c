/*
 * Fetches recommendations for one product and publishes them as a state stream. Each call to
 * loadRecommendations runs in viewModelScope, emits LoadingState, waits for the use case, and then
 * emits LoadedState. Observers read the distinct view, so a state equal to the one just emitted is
 * not delivered again.
 */
package io.talvilia.android.Help.irrelevantrecosselection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import io.talvilia.android.Model.Product
import io.talvilia.android.Reco.GetRecommendedProductForAProductUseCase
import kotlinx.coroutines.launch

class IrrelevantRecoSelectionViewModel(private val getRecommendedProductForAProductUseCase: GetRecommendedProductForAProductUseCase) : ViewModel() {

    private val recommendationsMutable = MutableLiveData<RecoSelectionState>()
    val recommendations: LiveData<RecoSelectionState> = recommendationsMutable.distinctUntilChanged()

    fun loadRecommendations(product: Product<*>) {
        viewModelScope.launch {
            // Setting value directly is valid here because viewModelScope runs on the main
            // dispatcher unless execute switches context internally.
            recommendationsMutable.value = LoadingState
            // The request passes the product together with a count of 10.
            val recommendedProducts = getRecommendedProductForAProductUseCase.execute(product, 10)
            recommendationsMutable.value = LoadedState(recommendedProducts)
        }
    }

}
