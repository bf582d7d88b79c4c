package io.talvilia.android.ProductDetails

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import distributor.DistributorRepository
import io.talvilia.android.Model.Product
import io.talvilia.android.Reco.GetRecommendedProductForAProductUseCase
import kotlinx.coroutines.launch
import repository.UserRepository

class HealthDetailViewModel(
    val getRecommendedProductForAProductUseCase: GetRecommendedProductForAProductUseCase,
    val distributorRepository: DistributorRepository,
    val userRepository: UserRepository,
) : ViewModel() {

    private val mutableState = MutableLiveData<RecoResult>()
    /**
     * Observers get a new value only when it differs from the previous one by equals, so
     * re-posting an equal state does not notify them again.
     */
    val state = mutableState.distinctUntilChanged()

    var loading = false
    var currentProduct: Product<*>? = null

    fun getRecommendations(product: Product<*>, forceReload: Boolean = false) {
        viewModelScope.launch {
            // The flag is set here and never cleared, so the listeners start only on the first
            // call and then reload whichever product is current.
            if (!loading) {
                loading = true

                initFilterListener(product)
            }
            // Recommendations for this product are already shown
            if (!forceReload && currentProduct?.id == product.id && mutableState.value is UiRecoResult) {
                return@launch
            }

            currentProduct = product
            mutableState.value = RecoLoadingState
            val recommendations = getRecommendedProductForAProductUseCase.execute(product, 10)

            // An empty result becomes EmptyRecoResult, not UiRecoResult, so a later call for the
            // same product is not skipped by the check above.
            mutableState.value = if (recommendations.isEmpty()) {
                EmptyRecoResult
            } else {
                UiRecoResult(product, recommendations)
            }
        }
    }

    /**
     * Every emission from either flow forces a reload. Both collectors run in viewModelScope until
     * the ViewModel is cleared.
     */
    fun initFilterListener(product: Product<*>) {
        viewModelScope.launch {
            distributorRepository.observeDistributors().collect {
                getRecommendations(currentProduct ?: product, forceReload = true)
            }
        }
        viewModelScope.launch {
            userRepository.dietsFlow.collect {
                getRecommendations(currentProduct ?: product, forceReload = true)
            }
        }
    }
}
