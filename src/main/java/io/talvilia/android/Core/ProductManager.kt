/*
 * Routes product lookups and scan records between a lazily built remote service and an offline
 * provider, and replays queued scans as a chain of sync jobs. SyncState holds two flags:
 * offlineMode, set at construction, and autoSync, which starts false. getProductService reads both
 * flags, the offline store size and network status to pick a service. requestScanLogSync appends a
 * job, startNextJob and completeJob walk the chain one job at a time, and syncScanLog feeds queued
 * references to fetchProducts, which handles them one by one and stores the failures as the new
 * queue. The companion builds detail-screen navigation requests for a product or a fetched
 * document.
 */
package io.talvilia.android.Core

import android.content.Context
import android.os.Handler
import android.util.Log

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.DocumentSnapshot

import io.talvilia.android.Model.CosmeticProduct
import io.talvilia.android.Model.FoodProduct
import io.talvilia.android.Model.Product
import io.talvilia.android.Model.UnknownProduct
import io.talvilia.android.ProductDetails.ProductDetailActivity
import io.talvilia.android.R
import io.talvilia.android.Tools.LoadingDialog
import io.talvilia.android.Tools.NavigationManager
import io.talvilia.android.Tools.NetworkUtils
import io.talvilia.android.Tools.OneShotFlag
import io.talvilia.android.Tools.ResultCallback
import io.talvilia.android.network.ProductProviderService
import io.talvilia.android.network.RemoteProductService

import app.presentation.CategoryRepository
import app.presentation.ProductRepository

import app.realm.OfflineProductProvider

import app.offline.OfflineRepository

import repository.UserRepository

class ProductManager(
    private var context: Context,
    private val productRepository: ProductRepository,
    private val categoryRepository: CategoryRepository,
    private val userRepository: UserRepository,
    private val offlineProductService: OfflineProductProvider,
    private val offlineRepository: OfflineRepository
) {
    /**
     * Offline mode starts on only when isCountryOverridden is true and the offline store holds at
     * least one product; autoSync keeps its default false until setOfflineOnly changes it.
     */
    private val syncState = SyncState.create().setOfflineModeAndReturn(userRepository.isCountryOverridden() && offlineRepository.productTotalSize > 0L)
    private val logTag = "ProductManager"

    private var remoteService: ProductProviderService? = null
    /**
     * True while a fetchProducts pass started by syncScanLog is running; it stops a second pass
     * from starting and makes fetchProduct skip the remote/offline race.
     */
    private var syncPending = false
    /**
     * Set by startNextJob while a job is in flight so later requests only queue; completeJob
     * clears it before moving on.
     */
    private var syncRunning = false
    /**
     * Head of the job chain; requestScanLogSync appends to it and completeJob advances it to next.
     */
    private var currentJob: SyncJob? = null

    class SyncState private constructor() {
        var autoSync: Boolean = false
        var offlineMode: Boolean = false

        /**
         * Builder-style setter so the initial offline mode can be set in the same expression that
         * creates the state.
         */
        fun setOfflineModeAndReturn(offlineMode: Boolean): SyncState {
            this.offlineMode = offlineMode
            return this
        }

        companion object SyncStateFactory {
            fun create(): SyncState {
                return SyncState()
            }
        }
    }

    /**
     * The next getRemoteService call then builds a fresh RemoteProductService from the
     * repositories.
     */
    fun resetRemoteService() {
        remoteService = null
    }

    /**
     * A null product counts as success, so scan replay just drops it. Food and cosmetic products
     * are saved remotely under products/<id>; any other type goes to the offline provider under
     * unknown/<id> only when offlineMode and autoSync are both on, and otherwise the callback gets
     * an error.
     */
    fun addToScanLog(context: Context?, product: Product<*>?, resultCallback: ResultCallback<Boolean>) {
        if (product == null) {
            resultCallback.onSuccess(true)
            return
        }

        // An id is derived from the EAN only when missing, since both reference strings are built
        // from product.id.
        if (product.id.isNullOrEmpty() && product.ean != null) {
            product.computeId()
        }

        if (product is CosmeticProduct || product is FoodProduct) {
            val productRef = "products/" + product.id
            getRemoteService().saveScan(context, productRef, resultCallback)
        } else if (syncState.offlineMode && syncState.autoSync) {
            val productRef = "unknown/" + product.id
            getOfflineService().saveScan(context, productRef, resultCallback)
        } else {
            resultCallback.onError(Exception("RealmFoodProduct is of unknown type " + product.javaClass.simpleName))
        }
    }

    fun fetchProduct(id: String, resultCallback: ResultCallback<Product<*>>) {
        // The remote/offline race is used only with offline mode on, auto sync off, no scan sync
        // pending and a non-empty offline store; otherwise one service is chosen by
        // getProductService.
        if (syncState.autoSync || !syncState.offlineMode || syncPending || offlineRepository.productTotalSize <= 0L) {
            getProductService().loadProduct(id, resultCallback)
        } else {
            fetchOnlineProduct(id, resultCallback)
        }
    }

    // Remote lookup raced against a delayed offline lookup; whichever consumes the flag first answers.
    private fun fetchOnlineProduct(id: String, resultCallback: ResultCallback<Product<*>>) {
        // Shared by both callbacks so at most one answer reaches resultCallback; any later one is
        // discarded.
        val offlineConsumed = OneShotFlag()
        // The offline lookup starts 800 ms later on the current thread's looper, giving the remote
        // call a head start; an offline result counts only if it is non-null and not an
        // UnknownProduct.
        Handler().postDelayed({
            getOfflineService().loadProduct(id, object : ResultCallback<Product<*>>() {
                public override fun onSuccess(product: Product<*>?) {
                    if (product != null && product !is UnknownProduct && offlineConsumed.tryConsume()) {
                        resultCallback.onSuccess(product)
                        Log.d(logTag, "Offline product")
                    }
                }
            })
        }, 800L)
        // With offline mode on and a non-empty store, getProductService returns the remote service
        // when online and the offline one otherwise. A null result or an error is forwarded only
        // if the flag is still free, so a late remote null cannot override an offline hit.
        getProductService().loadProduct(id, object : ResultCallback<Product<*>>() {
            public override fun onSuccess(product: Product<*>?) {
                if (product != null && offlineConsumed.tryConsume()) {
                    resultCallback.onSuccess(product)
                    Log.d(logTag, "Online product")
                } else if (product == null && offlineConsumed.tryConsume()) {
                    resultCallback.onSuccess(null)
                }
            }

            public override fun onError(throwable: Throwable) {
                if (offlineConsumed.tryConsume()) {
                    resultCallback.onError(throwable)
                }
            }
        })
    }

    /**
     * Counts the references stored by OfflineProductProvider; syncScanLog replays each of them.
     */
    fun hasPendingScans(): Boolean {
        return OfflineProductProvider.getPendingScans(context).size > 0
    }

    val isOfflineMode: Boolean
        get() = syncState.offlineMode

    fun isPremium(): Boolean = userRepository.isCountryOverridden()

    /**
     * True only when offline data is served without any network check: offline mode on, autoSync
     * on and a non-empty store.
     */
    val isOfflineDataUsed: Boolean?
        get() = syncState.offlineMode && syncState.autoSync && offlineRepository.productTotalSize > 0L

    fun requestScanLogSync(scanLogListener: ScanLogListener?) {
        Log.d(logTag, "requestScanLogSync")
        // The new job is appended behind any current job rather than replacing it, so each request
        // gets its own listener callbacks.
        val job = SyncJob.create(SyncJob.JobType.SYNC_SCAN_LOG)
        job.listener = scanLogListener
        if (currentJob == null) {
            currentJob = job
        } else {
            currentJob!!.append(job)
        }
        startNextJob()
    }

    fun setOfflineOnly(offlineOnly: Boolean) {
        // Ignored while offline mode is off; otherwise offlineOnly true turns autoSync off, which
        // is the state in which syncScanLog replays scans.
        if (syncState.offlineMode) syncState.autoSync = !offlineOnly
    }

    fun setSyncEnabled(enabled: Boolean) {
        // Changes only offlineMode; autoSync keeps its value and applies again once offline mode
        // is back on.
        syncState.offlineMode = enabled
    }

    private fun startNextJob() {
        // Re-entry guard: while a job runs, new requests only queue and completeJob restarts the
        // chain.
        if (syncRunning) {
            return
        }
        syncRunning = true
        // No job or a finished one leaves nothing to run, so the running flag is cleared at once.
        if (currentJob == null || currentJob!!.isDone()) {
            syncRunning = false
            return
        }
        Log.d(logTag, "launching next job")
        if (currentJob!!.type === SyncJob.JobType.SYNC_SCAN_LOG) {
            syncScanLog(currentJob!!.listener)
        }
    }

    private fun completeJob() {
        // Calls made while no job is running are ignored, so the chain advances once per finished
        // job.
        if (syncRunning) {
            currentJob = currentJob!!.next
            syncRunning = false
            startNextJob()
        }
    }

    private fun syncScanLog(scanLogListener: ScanLogListener?) {
        Log.d(logTag, "syncScanLog")
        val pendingScans = OfflineProductProvider.getPendingScans(context)
        val pendingCount = pendingScans.size
        // Replays queued scans only when autoSync is off and no pass is running. Example: three
        // queued references give onEntriesQueued(3), then a fetchProducts pass, and whatever fails
        // is written back as the new queue before the job completes.
        if (!syncState.autoSync && !syncPending) {
            if (pendingCount == 0) {
                completeJob()
                return
            }
            scanLogListener?.onEntriesQueued(pendingCount)
            syncPending = true
            // pendingScans serves as the working list and is emptied by fetchProducts as each
            // reference is handled.
            fetchProducts(0, pendingScans, ArrayList(), scanLogListener, object : ResultCallback<ArrayList<String>>() {
                public override fun onSuccess(failures: ArrayList<String>) {
                    scanLogListener?.onFinished()
                    syncPending = false
                    OfflineProductProvider.savePendingScans(context, failures)
                    completeJob()
                }
            })
        } else if (pendingCount > 0) {
            // With autoSync on or a pass already marked, the queued entries are reported as synced
            // without being sent here, and the stored queue is left as it is.
            syncPending = false
            scanLogListener!!.onEntriesSynced(pendingCount)
            completeJob()
        } else {
            completeJob()
        }
    }

    /**
     * Handles references[0] each round and removes it once answered, so references must be
     * non-empty, which syncScanLog ensures. Progress reports the shrinking list size: three
     * references give onProgress(0,3), (1,2), (2,1). An errored call is retried on the same head
     * after 3000 ms, with no retry limit here.
     */
    private fun fetchProducts(position: Int, references: ArrayList<String>, errorReferences: ArrayList<String>, scanLogListener: ScanLogListener?, resultCallback: ResultCallback<ArrayList<String>>) {
        scanLogListener?.onProgress(position, references.size)

        val productRef = references[0]

        // Unknown references are looked up again; syncPending is true during a pass, so
        // fetchProduct goes straight to getProductService.
        if (productRef.startsWith("unknown/")) {
            // strip the "unknown/" prefix
            val id = productRef.substring(8)
            fetchProduct(id, object : ResultCallback<Product<*>>() {
                public override fun onSuccess(product: Product<*>?) {
                    // The found product is re-registered through addToScanLog, where a null
                    // product counts as success and is dropped.
                    addToScanLog(context, product, object : ResultCallback<Boolean>() {
                        public override fun onSuccess(registered: Boolean?) {
                            references.remove(productRef)
                            // Only an explicit false is kept for the next pass; a null result
                            // counts as done.
                            if (registered == false) {
                                errorReferences.add(productRef)
                            }
                            if (references.size > 0) {
                                fetchProducts(position + 1, references, errorReferences, scanLogListener, resultCallback)
                            } else {
                                resultCallback.onSuccess(errorReferences)
                            }
                        }

                        public override fun onError(throwable: Throwable) {
                            // A failed registration drops the reference without adding it to
                            // errorReferences.
                            references.remove(productRef)
                            if (references.size > 0) {
                                fetchProducts(position + 1, references, errorReferences, scanLogListener, resultCallback)
                            } else {
                                resultCallback.onSuccess(errorReferences)
                            }
                        }
                    })
                }

                public override fun onError(throwable: Throwable) {
                    // A lookup failure keeps the reference at the head and retries the same
                    // position after 3 seconds.
                    Handler().postDelayed({
                        fetchProducts(position, references, errorReferences, scanLogListener, resultCallback)
                    }, 3000L)
                }
            })
        } else {
            val productService = getProductService()
            // Known references go to the chosen service's saveScan unchanged, prefix included.
            productService.saveScan(context, productRef, object : ResultCallback<Boolean>() {
                public override fun onSuccess(result: Boolean?) {
                    references.remove(productRef)
                    // As in the unknown branch, only false is recorded as a failure.
                    if (result == false) {
                        errorReferences.add(productRef)
                    }
                    if (references.size > 0) {
                        fetchProducts(position + 1, references, errorReferences, scanLogListener, resultCallback)
                    } else {
                        resultCallback.onSuccess(errorReferences)
                    }
                }

                public override fun onError(throwable: Throwable) {
                    // A saveScan error retries the same reference after 3 seconds rather than
                    // dropping it.
                    Handler().postDelayed({
                        fetchProducts(position, references, errorReferences, scanLogListener, resultCallback)
                    }, 3000L)
                }
            })
        }
    }

    private fun getOfflineService(): ProductProviderService {
        return offlineProductService
    }

    /**
     * Built on first use and cached until resetRemoteService clears it.
     */
    private fun getRemoteService(): ProductProviderService {
        val service = remoteService
        if (service == null) {
            val srv = RemoteProductService(productRepository, categoryRepository)
            remoteService = srv
            return srv
        } else {
            return service
        }
    }

    private fun getProductService(): ProductProviderService {
        // The offline provider is used only with offline mode on and stored products, and then
        // only when autoSync is on or the device is not online; every other case goes remote.
        return if (syncState.offlineMode && offlineRepository.productTotalSize > 0L) {
            if (syncState.autoSync || !NetworkUtils.isOnline(context)) getOfflineService() else getRemoteService()
        } else {
            getRemoteService()
        }
    }

    /**
     * Callbacks for scan replay: onEntriesQueued and onFinished bracket a fetchProducts pass, with
     * onProgress per reference, while onEntriesSynced is sent instead when syncScanLog does not
     * replay.
     */
    interface ScanLogListener {
        fun onEntriesSynced(entries: Int)
        fun onEntriesQueued(entriesQueued: Int)
        fun onProgress(current: Int, total: Int)
        fun onFinished()
    }

    companion object {
        fun showProductDetail(context: Context?, product: Product<*>?, transitionType: Int) {
            // Passes sourceId -1, which the four-argument overload treats as no details feature.
            showProductDetail(context, product, -1, transitionType)
        }

        @JvmStatic
        fun showProductDetail(context: Context?, product: Product<*>?, sourceId: Int, transitionType: Int) {
            if (product == null) return
            val navigation = NavigationManager.getInstance()
            // Only positive ids set a details feature; 0 and negative ids are skipped.
            if (sourceId > 0) navigation.withDetailsFeature(sourceId)
            // Food products open with FOOD_TYPE, every other type with DEFAULT_TYPE.
            val request = navigation.withProduct(product)
                    .withProductType(if (product is FoodProduct) ProductDetailActivity.FOOD_TYPE else ProductDetailActivity.DEFAULT_TYPE)
                    .withTransitionType(transitionType)
            // context must be non-null here; the early return covers only a null product.
            request.startFromContext(context!!, ProductDetailActivity::class.java)
        }

        @JvmStatic
        fun openProductById(context: Context, barcode: String?, transitionType: Int, productRepository: ProductRepository) {
            // The dialog is shown only for a non-null barcode and is dismissed on both success and
            // error.
            val loadingDialog = LoadingDialog(context, R.string._loading)
            if (barcode != null) {
                loadingDialog.show()
            }
            RemoteProductService.fetchDocument(barcode, FirebaseFirestore.getInstance(), object : ResultCallback<DocumentSnapshot>() {
                public override fun onSuccess(snapshot: DocumentSnapshot?) {
                    loadingDialog?.dismiss()
                    // The snapshot is converted by the repository and opened with the same type
                    // choice as showProductDetail.
                    val product = productRepository.toProduct(snapshot)
                    val request = NavigationManager.getInstance()
                            .withProduct(product)
                            .withProductType(if (product is FoodProduct) ProductDetailActivity.FOOD_TYPE else ProductDetailActivity.DEFAULT_TYPE)
                            .withTransitionType(transitionType)
                    request.startFromContext(context, ProductDetailActivity::class.java)
                }

                public override fun onError(throwable: Throwable) {
                    loadingDialog.dismiss()
                }
            })
        }
    }
}
