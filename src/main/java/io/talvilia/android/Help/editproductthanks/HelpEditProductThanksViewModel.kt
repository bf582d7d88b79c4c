/*
 * Checks in viewModelScope whether the recommendation use case returns any result for a product,
 * and publishes the answer through hasReco.
 */
package io.talvilia.android.Help.editproductthanks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope

import io.talvilia.android.Model.Product
import io.talvilia.android.Reco.GetRecommendedProductForAProductUseCase

import kotlinx.coroutines.launch

class HelpEditProductThanksViewModel(val recoUseCase: GetRecommendedProductForAProductUseCase)
    : ViewModel() {

    private val hasRecoMutable = MutableLiveData<Boolean>()
    /**
     * distinctUntilChanged keeps observers from receiving a repeated value, so a second check with
     * the same answer does not reach them.
     */
    val hasReco: LiveData<Boolean> = hasRecoMutable.distinctUntilChanged()

    fun checkProductHasReco(product: Product<*>) {
        viewModelScope.launch {
            hasRecoMutable.value =
                    recoUseCase.execute(product, 1).isNotEmpty()
        }
    }

    companion object

}
