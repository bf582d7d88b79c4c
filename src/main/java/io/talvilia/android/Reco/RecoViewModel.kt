/*
 * Holds the recommendation screen state and reloads it for a product. getRecommendations first
 * publishes Loading, then runs the use case with a limit of 10 and publishes either an empty-state
 * with fixed resources or a content state with the products. initFilterListener starts two
 * collectors, on distributors and on diets, and each emission from either calls
 * getRecommendations, so any filter change causes a full reload.
 */
package io.talvilia.android.Reco

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import distributor.DistributorRepository
import io.talvilia.android.Model.Product
import io.talvilia.android.R
import kotlinx.coroutines.launch
import repository.UserRepository

/**
 * contains all logic for displaying the recommendation state
 */

class RecoViewModel(
    val getRecommendedProductForAProductUseCase: GetRecommendedProductForAProductUseCase,
    val distributorRepository: DistributorRepository,
    val userRepository: UserRepository,
) : ViewModel() {

    private val mutableState: MutableLiveData<RecoState> = MutableLiveData()
    /**
     * distinctUntilChanged drops a value equal to the previous one, so a repeated Loading or an
     * equal NoRecommendation is not redelivered to observers.
     */
    val state: LiveData<RecoState> = mutableState.distinctUntilChanged()

    fun getRecommendations(product: Product<*>) {
        viewModelScope.launch {
            mutableState.setValue(Loading)

            val products = getRecommendedProductForAProductUseCase.execute(product, 10)
            if (products.isEmpty()) {
                mutableState.setValue(
                    NoRecommendation(
                        R.string.switch_no_reco,
                        R.string.reco_empty,
                        R.mipmap.empty_state_recos
                    )
                )
            } else {
                mutableState.setValue(ContentState(products))
            }
        }
    }

    /**
     * Each call launches two more collectors that run until the view model is cleared, so it
     * should be called once per product.
     */
    fun initFilterListener(product: Product<*>) {
        viewModelScope.launch {
                distributorRepository
                        .observeDistributors()
                        .collect(RecommendationsRefreshObserver(this@RecoViewModel, product))
        }

        viewModelScope.launch {
                userRepository.dietsFlow.collect(FilterRefreshObserver(this@RecoViewModel, product))

        }
    }

    companion object
}
