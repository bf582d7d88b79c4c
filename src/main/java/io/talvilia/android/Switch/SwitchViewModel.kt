/*
 * Keeps a list of product recommendations built from the user's scan history and publishes it as a
 * SwitchState for the Switch screen. getRecommendations reads scan logs in pages of 40, and
 * onNextScanLogLoaded turns them into recommendations through the use case, merges them, sorts
 * them, removes duplicates and sets the state. Each recommendation then starts two coroutines: one
 * patches items when a product changes, the other drops items when a scan log is removed. The five
 * lateinit dependencies must be assigned before any public method runs.
 */
package io.talvilia.android.Switch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import distributor.DistributorRepository
import io.talvilia.android.Model.Product
import io.talvilia.android.R
import io.talvilia.android.Tools.SingleEventLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import scanlog.ScanLog
import app.scanlog.ScanLogRepository
import app.switchtab.GetNextRecommendationBatchUseCase
import app.switchtab.NoMoreRecommendations
import app.switchtab.NoRecommendation
import app.switchtab.ProductAndRecoFromScanLog
import app.switchtab.SwitchItem
import app.switchtab.UiSwitchResult
import app.switchtab.SwitchState
import app.presentation.ProductRepository
import repository.UserRepository

class SwitchViewModel : ViewModel() {
    lateinit var getNextRecommendationBatchUseCase: GetNextRecommendationBatchUseCase

    lateinit var scanLogRepository: ScanLogRepository

    lateinit var distributorRepository: DistributorRepository

    lateinit var userRepository: UserRepository

    lateinit var productRepository: ProductRepository

    /**
     * Set when a page load starts and cleared after its batch is merged, or after a failed load
     * whose coroutine is still active; while it is set, getRecommendations does nothing.
     */
    private var fetching: Boolean = false
    /**
     * The last scan log of the previous page, passed to getScanLog so paging resumes after it;
     * null means start from the top.
     */
    private var scanLogCursor: ScanLog? = null
    private var hasMore = false
    private val uiState = MutableLiveData<SwitchState>()
    /**
     * distinctUntilChanged means a state equal to the current one is not emitted again.
     */
    val uiStateLive: LiveData<SwitchState> = uiState.distinctUntilChanged()


    /**
     * Fires once when the recommendation at the head of the list changes to a different EAN.
     */
    private val mutableEvent = SingleEventLiveData<Unit>()
    val event: LiveData<Unit> = mutableEvent

    private var recommendations: MutableList<ProductAndRecoFromScanLog> = mutableListOf()

    /**
     * Holds the scope of each page-load and subscription coroutine so clear() can cancel them all;
     * the filter and new-scan listeners are not added here.
     */
    var jobs: MutableList<CoroutineScope> = mutableListOf()
        private set

    private var showEndMarker = true

    /**
     * Runs on every filter change: it cancels the tracked coroutines, including any page load in
     * progress, so fetching is forced false by hand to let the refresh through.
     */
    private fun resetRecommendations() {
        clear()
        fetching = false
        recommendations.clear()
        scanLogCursor = null
        getRecommendations(true)
    }

    private suspend fun onNextScanLogLoaded(scanLogs: List<ScanLog>, isInitialLoad: Boolean) {
        val nextRecommendationsBatch = getNextRecommendationBatchUseCase.execute(scanLogs, 40L)
        nextRecommendationsBatch.productResult.forEach {
            subscribeToProductUpdate(it.originalProduct)
        }
        nextRecommendationsBatch.productResult.forEach {
            subscribeToScanLogRemoved(it.scanLog)
        }

        // The head is read before merging so a change at the top can be detected afterwards.
        val first = recommendations.firstOrNull()

        recommendations.addAll(nextRecommendationsBatch.productResult)
        // Newest scan date first; distinctBy then keeps the first entry per EAN. For example, if
        // the same EAN was scanned twice, only the later scan stays.
        recommendations =
            recommendations.sortedByDescending { it.scanLog.product.date }.toMutableList()
        recommendations = recommendations.distinctBy { it.originalProduct.ean }.toMutableList()

        // The event fires only when the list was already non-empty and its head now has a
        // different EAN, so the first load never triggers it.
        if (first?.originalProduct?.ean != recommendations.firstOrNull()?.originalProduct?.ean && first!=null && recommendations.isNotEmpty()) {
            mutableEvent.value = Unit
        }

        // Callers pass hasMore here, so an empty page turns off the loader item until a refresh
        // sets showEndMarker back to true.
        if (!isInitialLoad) {
            showEndMarker = false
        }

        if (recommendations.isNotEmpty()) {
            val items = mutableListOf<SwitchItem>()
            items.addAll(recommendations.map {
                SwitchItem.UiSwitchItemProduct(
                    it.originalProduct,
                    it.scanLog.id,
                    it.recommendedProduct,
                )
            })
            if (showEndMarker) {
                items.add(SwitchItem.LoaderItem)
            }
            // The second argument is true when the list was empty before this merge.
            uiState.value = UiSwitchResult(items, first == null)
        } else {
            uiState.value = NoRecommendation(
                R.string.switch_no_reco,
                R.string.switch_empty,
                R.mipmap.empty_state_recos
            )
        }
        // fetching is cleared here once a batch has been merged, so getRecommendations ignores
        // calls until then.
        fetching = false
    }

    private fun removeScanLogById(scanLogId: String) {
        if (recommendations.any { it.scanLog.id == scanLogId }) {
            // The list and the displayed items are both filtered by scan log id, so the UI changes
            // without waiting for a new page.
            recommendations.removeAll { it.scanLog.id == scanLogId }

            (uiState.value as? UiSwitchResult)?.let {
                val items = it.itemList.toMutableList()
                items.removeAll { switchItemToUpdate ->
                    when (switchItemToUpdate) {
                        is SwitchItem.UiSwitchItemProduct -> switchItemToUpdate.scanLogId == scanLogId
                        else -> false
                    }
                }
                uiState.value = it.copy(itemList = items, fromRefresh = false)
            }
        }
    }

    private fun subscribeToProductUpdate(originalProduct: Product<*>) {
        viewModelScope.launch {
            jobs.add(this)
            try {
                productRepository.subscribeToProductUpdate(originalProduct.id).collect {
                    updateProductFor(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun subscribeToScanLogRemoved(scanLog: ScanLog) {
        viewModelScope.launch {
            jobs.add(this)
            try {
                // A null flow ends the coroutine quietly; each emitted value is used as the id of
                // a scan log to remove.
                scanLogRepository.observeScanLog(scanLog.id)?.collect {
                    removeScanLogById(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Changes only the displayed items, not recommendations. The loader item is taken off,
     * matching products are replaced, and the loader is added back so it stays last.
     */
    private fun updateProductFor(product: Product<*>) {
        (uiState.value as? UiSwitchResult)?.let {
            val isDisplayingEndMarker = it.itemList.any { it is SwitchItem.LoaderItem }
            val items = it.itemList.filter { it !is SwitchItem.LoaderItem }.map {
                when (it) {
                    is SwitchItem.UiSwitchItemProduct -> when {
                        // The original product is checked first, so a product that is both
                        // original and recommendation replaces only the original.
                        it.originalProduct.id == product.id -> SwitchItem.UiSwitchItemProduct(
                            originalProduct = product,
                            recommendedProduct = it.recommendedProduct,
                            scanLogId = it.scanLogId,
                        )
                        it.recommendedProduct.id == product.id -> SwitchItem.UiSwitchItemProduct(
                            originalProduct = it.originalProduct,
                            recommendedProduct = product,
                            scanLogId = it.scanLogId,
                        )
                        else -> it
                    }
                    else -> it
                }
            }.toMutableList()
            if (isDisplayingEndMarker) {
                items.add(SwitchItem.LoaderItem)
            }
            uiState.value = it.copy(itemList = items)
        }
    }

    private fun clear() {
        jobs.forEach { it.cancel() }
        jobs.clear()
    }

    fun getRecommendations(refresh: Boolean = false) {
        if (!fetching) {
            fetching = true
            viewModelScope.launch {
                jobs.add(this)
                // While the list is empty, the NoMoreRecommendations state is shown until the page
                // arrives.
                if (recommendations.isEmpty()) {
                    uiState.value = NoMoreRecommendations
                }
                if (refresh) {
                    showEndMarker = true
                    recommendations.clear()
                    scanLogCursor = null
                }
                fetching = true
                try {
                    scanLogRepository.getScanLog(40L, scanLogCursor).apply {
                        // An empty page sets hasMore to false, which then tells
                        // onNextScanLogLoaded to drop the end marker.
                        hasMore = isNotEmpty()
                        onNextScanLogLoaded(this, hasMore)
                        // The last scan log of this page becomes the paging cursor; an empty page
                        // keeps the cursor where it was.
                        scanLogCursor = lastOrNull() ?: scanLogCursor
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Cancellation also lands in this catch; a cancelled load leaves fetching
                    // alone, because resetRecommendations has already reset it.
                    if (isActive) {
                        fetching = false
                    }
                }
            }
        }
    }

    /**
     * Matches on EAN rather than product id and returns the first matching scan log, or null.
     */
    fun findScanLogId(originalProduct: Product<*>): String? {
        return recommendations.firstOrNull { originalProduct.ean == it.originalProduct.ean }?.scanLog?.id
    }

    /**
     * Every value from either flow restarts the whole list from the first page.
     */
    fun initFilterListener() {
        viewModelScope.launch {
            distributorRepository.observeDistributors().collect {
                resetRecommendations()
            }
        }
        viewModelScope.launch {
            userRepository.dietsFlow.collect {
                resetRecommendations()
            }
        }
    }

    fun initNewScanLogListener() {
        viewModelScope.launch {
            try {
                scanLogRepository.getLatestScanLog()?.collect {
                    // A single new scan log is merged with the current hasMore, so it also hides
                    // the loader once the last page has come back empty.
                    onNextScanLogLoaded(listOf(it), hasMore)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The list is not changed here; entries leave it only through removeScanLogById, called from
     * the observeScanLog subscriptions.
     */
    fun deleteScanLog(scanLogId: String) {
        viewModelScope.launch {
            scanLogRepository.deleteScanLog(scanLogId)
        }
    }

    companion object
}
