/*
 * Decides whether every product issue the user selected can be fixed through sections the product
 * lists as writable, and reports the outcome as one of two events. loadProductMetadata gets the
 * writable section names from the caller's list or from the repository's food or cosmetic
 * metadata. setSelectedIssues records the selection, and whichever of the two finishes second runs
 * checkWritableIssues. The flags metadataLoaded and waitingForMetadata handle that ordering, and
 * loading is true while a selection waits for metadata.
 */
package io.talvilia.android.Help.helpproductissue

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.presentation.ProductRepository
import io.talvilia.android.Model.FoodProduct
import io.talvilia.android.Model.Product
import io.talvilia.android.Tools.SingleEventLiveData
import io.talvilia.android.editProduct.EditProductUtils.ProductIssue
import kotlinx.coroutines.launch
import repository.UserRepository

class HelpProductIssueViewModel(
    val productRepository: ProductRepository,
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * Latest selection from setSelectedIssues. checkWritableIssues reads it, including when the
     * check runs later from the metadata coroutine.
     */
    private var selectedIssues: List<ProductIssue> = listOf()

    // ---- LOADING ----
    private val loadingState = MutableLiveData<Boolean>()
    /**
     * distinctUntilChanged skips notifying observers when the same value is set twice in a row,
     * such as false after false.
     */
    val loading: LiveData<Boolean> = loadingState.distinctUntilChanged()

    // ---- EVENTS ----
    private val unwritableIssueEvent = SingleEventLiveData<Unit>() // event holder
    val unwritableIssueEventView: SingleEventLiveData<Unit> = unwritableIssueEvent // exposed
    private val allWritableEvent = SingleEventLiveData<Unit>() // event holder
    val allWritableEventView: SingleEventLiveData<Unit> = allWritableEvent // exposed

    // Used to wait for the writable sections to be loaded before processing the list of issues
    private var writableSections: List<String>? = null
    private var metadataLoaded = false
    /**
     * Set when a selection arrived before the metadata. It tells loadProductMetadata to run the
     * check itself rather than only setting metadataLoaded.
     */
    private var waitingForMetadata = false

    /**
     * Maps each issue to the section name that is compared against writable_sections. DIETS and
     * INGREDIENTS both map to "ingredients", so either one is writable exactly when that section
     * is.
     */
    private fun issueToFieldName(issue: ProductIssue): String {
        return when (issue) {
            ProductIssue.NAME -> "name"
            ProductIssue.PICTURE -> "photo"
            ProductIssue.INGREDIENTS -> "ingredients"
            ProductIssue.NUTRITION_FACTS -> "nutrition_facts"
            ProductIssue.CONTENT -> "fruits_vegetables_nuts"
            ProductIssue.BRAND -> "brand"
            ProductIssue.ADDITIVES -> "additives"
            ProductIssue.DIETS -> "ingredients" // ingredients
            ProductIssue.BIO -> "bio"
            ProductIssue.DETAILS -> "cacao_percentage"
            ProductIssue.CATEGORY -> "category"
            ProductIssue.LABELS -> "labels"
            ProductIssue.ORIGINS -> "origins"
            ProductIssue.PACKAGING -> "packaging"
            else -> "undefined"
        }
    }

    /**
     * True when at least one selected issue's section name is missing from writeableFields.
     * Example: [NAME, DIETS] gives ["name", "ingredients"], and with writable ["name"] the result
     * is true. An empty selection gives false, because containsAll of an empty list is true.
     */
    private fun hasUnwritableIssue(
        writeableFields: List<String>,
        selectedIssues: List<ProductIssue>
    ): Boolean {
        val selectedIssuesFields = selectedIssues.map { issueToFieldName(it) }
        return !writeableFields.containsAll(selectedIssuesFields)
    }

    private fun checkWritableIssues() {
        // Ends the loading state that setSelectedIssues started, before choosing which event to
        // signal.
        loadingState.value = false
        writableSections?.let {
            val hasAUnwritableField = hasUnwritableIssue(it, selectedIssues)
            if (hasAUnwritableField) {
                unwritableIssueEvent.clearValue() // dispatch
            } else {
                allWritableEvent.clearValue() // dispatch
            }
        } ?: run {
            unwritableIssueEvent.clearValue()
        }
    }

    fun setSelectedIssues(selectedIssues: List<ProductIssue>) {
        this.selectedIssues = selectedIssues
        // the check is deferred until the metadata has been loaded
        if (!metadataLoaded && writableSections == null) {
            waitingForMetadata = true
            loadingState.value = true
        } else {
            checkWritableIssues()
        }
    }

    fun loadProductMetadata(product: Product<*>, knownSections: ArrayList<String>?) {
        viewModelScope.launch {
            try {
                // only if writable_sections are not preloaded
                val sections = if (!knownSections.isNullOrEmpty()) {
                    knownSections
                } else {
                    val metadata = if (product is FoodProduct) {
                        productRepository.getFoodProductMetadata(product.ean)
                    } else {
                        productRepository.getCosmeticProductMetadata(product.ean)
                    }
                    metadata?.writable_sections
                }
                writableSections = sections
                // If a selection is already waiting, the check runs now. Otherwise completion is
                // recorded so the next setSelectedIssues checks immediately.
                if (waitingForMetadata) {
                    checkWritableIssues()
                } else {
                    metadataLoaded = true
                }
            } catch (exception: Exception) {
                // Any failure while fetching ends loading and takes the unwritable path.
                loadingState.value = false
                unwritableIssueEvent.clearValue()
            }
        }
    }

    /**
     * Read from the repository on each access, not cached.
     */
    val isLoggedIn: Boolean
        get() = userRepository.isLoggedIn()
}
