/*
 * Drives the help screen for one product through two LiveData outputs. getSpecificHelpData
 * publishes whether the product has a recommendation. onNoRecommendationClicked loads the
 * product's metadata, caches its writable sections by EAN, and emits a NoRecommendationItem
 * telling the UI what to do. getRecommendedSections reads that cache, so it returns null until a
 * click's coroutine has finished.
 */
package io.talvilia.android.Help.help

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.extensions.toArrayList
import io.talvilia.android.Help.ProductHasRecommendationUseCase
import io.talvilia.android.Help.help.HelpAction.DEFAULT
import io.talvilia.android.Help.help.HelpAction.EDIT_CATEGORY
import io.talvilia.android.Help.help.HelpAction.NO_RECOMMENDATION_FOR_CAT
import io.talvilia.android.Model.FoodProduct
import io.talvilia.android.Model.Product
import io.talvilia.android.Tools.SingleEventLiveData
import io.talvilia.android.service.product.model.ProductMetaData
import kotlinx.coroutines.launch
import app.presentation.CategoryFilter
import app.presentation.CategoryRepository
import app.presentation.ProductRepository
import utils.UtilsRepository

class HelpViewModel(
    private val productRepository: ProductRepository,
    private val categoryRepository: CategoryRepository,
    private val utilsRepository: UtilsRepository,
    private val productHasRecommendationUseCase: ProductHasRecommendationUseCase
) : ViewModel() {

    /**
     * A null value means the metadata or its writable_sections was missing. An absent key means
     * that product was never clicked.
     */
    private var recommendationsByEan: HashMap<String, ArrayList<String>?> = HashMap()

    //region Output

    private val mutableState= MutableLiveData<HelpState>()
    val state : MutableLiveData<HelpState> = mutableState

    private val mutableActions = SingleEventLiveData<NoRecommendationItem>()
    val actions = mutableActions

    //endregion


    //region Public Methods

    fun getRecommendedSections(product: Product<*>): ArrayList<String>? {
        return recommendationsByEan[product.ean]
    }

    fun getSpecificHelpData(product: Product<*>) {
        // Idle is set synchronously, so the previous result is cleared before the suspend call
        // returns.
        mutableState.value = HelpState.Idle
        viewModelScope.launch {
            val hasRecommendation= productHasRecommendationUseCase.execute(product)
            mutableState.value = HelpState.UiSpecificProductHelpItem(hasRecommendation, product)
        }
    }


    fun onNoRecommendationClicked(product: Product<*>) {
        mutableState.value = HelpState.Idle
        viewModelScope.launch {
            // Any product that is not a FoodProduct is treated as cosmetic.
            val meta = if (product !is FoodProduct) {
                productRepository.getCosmeticProductMetadata(product.ean)
            } else {
                productRepository.getFoodProductMetadata(product.ean)
            }

            recommendationsByEan[product.ean] = meta?.writable_sections?.toArrayList()

            val category = product.category?.let {
                categoryRepository.findCategory(it)
            }

            // Locked metadata always yields NO_RECOMMENDATION_FOR_CAT. For example,
            // writable_sections [name] takes this branch, and so does [category] when the found
            // category fails CategoryFilter for the current country code. A null category skips
            // the filter check.
            if (isCategoryLocked(meta) || category != null && (!CategoryFilter.hasRecommendation(
                    category, utilsRepository.getCountryCode()
                ))
            ) {
                mutableActions.value =
                    NoRecommendationItem(product, NO_RECOMMENDATION_FOR_CAT)
            } else {
                if (isCategoryLocked(meta)) {
                    mutableActions.value = NoRecommendationItem(
                        product, DEFAULT
                    )
                } else {
                    // Reached when the category is writable and either no category was found or
                    // the filter allows recommendations.
                    mutableActions.value = NoRecommendationItem(
                        product, EDIT_CATEGORY
                    )
                }
            }
        }
    }

    //endregion

    //region Private Methods

    private fun isCategoryLocked(meta: ProductMetaData?): Boolean {
        // Null metadata or a null section list counts as locked, because the comparison with true
        // fails.
        return !(meta?.writable_sections?.contains("category") == true)
    }

    //endregion
}
