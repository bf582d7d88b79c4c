/*
 * Drives a barcode scanning screen: it feeds camera frames to a barcode capture, looks each new
 * valid code up through the product manager, and publishes the outcome as LiveData for the
 * activity to observe. A scan disables capture, posts Loading, then resolves the product from an
 * in-memory cache, from up to five regular fetches, or from a final fail-safe fetch bounded to
 * three seconds. The result is then mapped to a ScanState and reported to performance tracing and
 * analytics. In parallel, a connectivity callback and a socket reachability probe feed three
 * LiveData sources that are merged into one internet state, which also tells the product manager
 * whether to work offline. Lifecycle events switch the camera on and off, pause and restore
 * capture, and stop and restart network monitoring, so the activity must register this object as a
 * lifecycle observer.
 */
package io.talvilia.android.scanner

import app.analytics.Analytics
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.scandit.datacapture.barcode.capture.BarcodeCapture
import com.scandit.datacapture.barcode.capture.BarcodeCaptureListener
import com.scandit.datacapture.barcode.capture.BarcodeCaptureSession
import com.scandit.datacapture.barcode.capture.BarcodeCaptureSettings
import com.scandit.datacapture.core.source.Camera
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.metrics.Trace
import com.scandit.datacapture.barcode.data.Symbology
import com.scandit.datacapture.core.data.FrameData
import com.scandit.datacapture.core.source.FrameSourceState
import com.scandit.datacapture.core.capture.DataCaptureContext
import io.reactivex.disposables.Disposable
import com.scandit.datacapture.core.common.feedback.Feedback
import io.talvilia.android.Core.ProductManager
import io.talvilia.android.Model.FoodProduct
import io.talvilia.android.Model.Product
import io.talvilia.android.Model.UnknownProduct
import io.talvilia.android.Tools.AppPreferences
import io.talvilia.android.Tools.NavigationManager
import io.talvilia.android.Tools.NetworkUtils
import io.talvilia.android.Tools.ResultCallback
import io.talvilia.android.Tools.SingleEventLiveData
import io.talvilia.android.Tools.Tools
import io.talvilia.android.editProduct.EditProductActivity
import io.talvilia.android.editProduct.type.ProductTypeActivity
import io.talvilia.android.network.FailSafe
import io.talvilia.android.network.ProductMetadataService
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.InternetObservingSettings
import com.google.firebase.perf.FirebasePerformance
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import app.realm.OfflineProductProvider
import app.presentation.CategoryRepository
import app.presentation.ProductRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.URI
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.strategy.SocketInternetObservingStrategy
import com.scandit.datacapture.core.time.TimeInterval
import repository.UserRepository
import java.util.concurrent.TimeoutException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class ScanActivityViewModel(
    context: Context,
    private val userRepository: UserRepository
) : ViewModel(), LifecycleObserver, BarcodeCaptureListener {

    /**
     * Outcome of the latest lookup; None is set only by resetScanner and lets the same barcode be
     * looked up again.
     */
    enum class ScanState {
        Loading, Unknown, Incomplete, UnknownOffline, Found, None;

        /**
         * True for the three outcomes where no usable product was shown; Loading, Found and None
         * give false.
         */
        val isNotFound: Boolean
            get() = listOf(Unknown, Incomplete, UnknownOffline).contains(this)
    }

    /**
     * Whether the last capability change came from a Wi-Fi transport; it is written by the network
     * callback and only read for the scan analytics event.
     */
    private var wifi: Boolean = false
    private var barcodeCapture: BarcodeCapture? = null
    /**
     * Last barcode handed to findProduct, used to drop repeated reports of the same code while it
     * stays on screen.
     */
    private var lastEan: String? = null
    /**
     * Replaced on each scheduled reset, after its pending callbacks are removed, so at most one
     * delayed reset is queued.
     */
    private var handler: Handler? = null
    /**
     * These four must be assigned by the owner before internet state updates or scans arrive,
     * because the state updaters and lookups read productManager directly.
     */
    lateinit var productRepository: ProductRepository
    lateinit var categoryRepository: CategoryRepository
    lateinit var offlineProductProvider: OfflineProductProvider
    lateinit var productManager: ProductManager
    private var pingDisposable: Disposable? = null
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private val analytics: Analytics = Analytics.getInstance(context)
    /**
     * Keyed by the encoded product id, not the raw barcode; it only holds found,
     * non-UnknownProduct results and lives as long as the view model.
     */
    private val productCache: HashMap<String, Product<*>> = HashMap()

    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val networkAvailable = MutableLiveData<Boolean>(true)
    private val reachable = MutableLiveData<Boolean>(true)
    /**
     * True when NetworkUtils reports the device not online although a network exists; the state
     * updaters read it as a too-slow connection.
     */
    private val connectionStatus = MutableLiveData<Boolean>()

    // Network state: 0 = OK, 1 = poor (connection too slow), 2 = KO
    val internetState: MediatorLiveData<Int> = MediatorLiveData<Int>().apply {
        // A MediatorLiveData forwards source changes only while it has an active observer, so
        // these updaters run only once the activity observes internetState.
        addSource(networkAvailable, NetworkAvailableObserver(this@ScanActivityViewModel, this))
        addSource(reachable, NetworkReachableObserver(this@ScanActivityViewModel, this))
        addSource(connectionStatus, SlowConnectionObserver(this@ScanActivityViewModel, this))
    }
    private val errorEvent = MutableLiveData<Exception>()
    val errorLiveData: LiveData<Exception> = errorEvent.distinctUntilChanged()
    /**
     * Created per view model from the key that Tools provides; the camera and the barcode capture
     * are both attached to this context in setupBarcodeScanner.
     */
    val dataCaptureContext: DataCaptureContext = DataCaptureContext.forLicenseKey(Tools.getScanKey())
    /**
     * Nullable, so every camera call below uses a safe call and does nothing when there is no
     * default camera.
     */
    private val frameSource: Camera? =
        Camera.getDefaultCamera(BarcodeCapture.createRecommendedCameraSettings())
    private val scanCount = MutableLiveData<Int>(0)
    val scanCountLiveData: MutableLiveData<Int> = scanCount
    private val loading = MutableLiveData<Boolean>(false)
    val loadingLiveData: LiveData<Boolean> = loading.distinctUntilChanged()
    private val findResult = MutableLiveData<FindProductResult>()
    val findResultLiveData: MutableLiveData<FindProductResult> = findResult
    private val scanState = MutableLiveData<ScanState>()
    val scanStateLiveData: LiveData<ScanState> = scanState.distinctUntilChanged()
    private val failSafeEvent = MutableLiveData<FailSafe>()
    val failSafeLiveData: LiveData<FailSafe> = failSafeEvent.distinctUntilChanged()
    private val notFoundEvent = SingleEventLiveData<Unit>()
    val notFoundLiveData: LiveData<Unit> = notFoundEvent
    /**
     * Starts from the stored preference; toggleBeep keeps the preference and this value in step.
     */
    private val beepEnabled = MutableLiveData<Boolean>(AppPreferences.isBeepEnabled(context))
    val beepEnabledLiveData: LiveData<Boolean> = beepEnabled.distinctUntilChanged()
    private val cameraControlsShown = MutableLiveData<Boolean>(true)
    val cameraControlsShownLiveData: LiveData<Boolean> = cameraControlsShown.distinctUntilChanged()
    private val progress = MutableLiveData<Float>()
    val progressLiveData: LiveData<Float> = progress.distinctUntilChanged()
    private val progressEvent = MutableLiveData<Float>()

    /**
     * This block runs after the property initialisers above it, so it can use the connectivity
     * manager, capture context and camera; moving it above them would touch uninitialised fields.
     */
    init {
        progressEvent.distinctUntilChanged()
        initNetworkMonitoring()
        setupBarcodeScanner()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        Tools.logDebug("ScanActivityViewModel", "viewModel onDestroy")
        productManager.resetRemoteService()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        Tools.logDebug("ScanActivityViewModel", "viewModel onPause")
        unregisterCallbacks()
        disableScanner(isResetScan = false)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        Tools.logDebug("ScanActivityViewModel", "viewModel onResume")
        restartNetworkMonitoring()
        enableBarcodeCapture()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        Tools.logDebug("ScanActivityViewModel", "viewModel onStart")
        frameSource?.switchToDesiredState(FrameSourceState.ON)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        Tools.logDebug("ScanActivityViewModel", "viewModel onStop")
        frameSource?.switchToDesiredState(FrameSourceState.OFF)
    }

    /**
     * Starts a Firebase Performance trace for one lookup; the caller must end it with stopTrace,
     * which adds the attributes.
     */
    fun startTrace(): Trace {
        val trace = FirebasePerformance.getInstance().newTrace("Scan product")
        trace.start()
        return trace
    }

    /**
     * A null trace is ignored; valid records whether the lookup left the error LiveData unchanged.
     */
    fun stopTrace(trace: Trace?, productFound: Boolean, valid: Boolean) {
        trace?.apply {
            putAttribute("premium", productManager.isPremium().toString())
            putAttribute("offline", isOfflineMode().toString())
            putAttribute("productFound", if (productFound) "true" else "false")
            putAttribute("success", if (valid) "true" else "false")
            stop()
        }
    }

    fun hideCameraControls() = cameraControlsShown.postValue(false)

    data class FindProductResult(val ean: String, val product: Product<*>?)

    companion object {
        // Maps the network-callback result to a state: available and online gives 0, available but
        // not online gives 1, unavailable gives 2. For example available true with
        // connectionStatus true yields 1.
        @JvmStatic fun updateAvailabilityState(vm: ScanActivityViewModel, owner: MediatorLiveData<Int>, internetNetworkAvailable: Boolean) {
            val state = when {
                internetNetworkAvailable && vm.connectionStatus.value != true -> 0
                internetNetworkAvailable && vm.connectionStatus.value == true -> 1
                else -> 2
            }
            // Each updater passes state == 0 to setOfflineOnly, so only state 0 sets it to true
            // and states 1 and 2 set it to false.
            vm.productManager.setOfflineOnly(state == 0)
            owner.value = state
        }

        // Same mapping as updateAvailabilityState, driven by the reachability probe instead of the
        // network callback.
        @JvmStatic fun updateReachabilityState(vm: ScanActivityViewModel, owner: MediatorLiveData<Int>, internetNetworkReachable: Boolean) {
            val state = when {
                internetNetworkReachable && vm.connectionStatus.value != true -> 0
                internetNetworkReachable && vm.connectionStatus.value == true -> 1
                else -> 2
            }
            vm.productManager.setOfflineOnly(state == 0)
            owner.value = state
        }

        // Here a slow connection wins over everything and gives 1; otherwise either source being
        // false or unset gives 2, and only both true gives 0.
        @JvmStatic fun updateSlowConnectionState(vm: ScanActivityViewModel, owner: MediatorLiveData<Int>, connectionIsTooSlow: Boolean) {
            val state = when {
                connectionIsTooSlow -> 1
                vm.networkAvailable.value != true || vm.reachable.value != true -> 2
                else -> 0
            }
            vm.productManager.setOfflineOnly(state == 0)
            owner.value = state
        }

        @JvmStatic fun resumeScanning(vm: ScanActivityViewModel) = vm.enableBarcodeCapture()

        // Uses setValue, so it must be called on the main thread, as the probe subscription does
        // by observing on the main scheduler.
        @JvmStatic fun updateConnectionState(vm: ScanActivityViewModel, isNetworkAvailable: Boolean) {
            vm.reachable.value = isNetworkAvailable
            vm.connectionStatus.value = !NetworkUtils.isOnline(vm.connectivityManager)
        }

        // The only symbologies enabled in setupBarcodeScanner; other code types are never
        // reported.
        private val scanSymbologies: Set<Symbology> = setOf(
            Symbology.EAN13_UPCA,
            Symbology.EAN8,
            Symbology.UPCE,
            Symbology.CODE39,
            Symbology.CODE128
        )

        // Turns an internetState value into a log label; any other value, including an unset
        // state, gives the unknown label.
        fun getNetworkState(status: Int): String = when (status) {
            0 -> "NETWORK_STATE_OK"
            1 -> "NETWORK_STATE_POOR"
            2 -> "NETWORK_STATE_KO"
            else -> "NETWORK_STATE_UNKNOWN"
        }
    }

    /**
     * Accepts 5 to 25 digits that are not all zeros: "12345" passes, "00000" fails the second
     * check, and "1234" fails the length check.
     */
    fun isValidEan(ean: String): Boolean = Regex("^[0-9]{5,25}\$").matches(ean)
            && Regex("0").replace(ean, "").isNotEmpty()

    /**
     * Invalid codes only fire the single not-found event and never reach the network or change the
     * scan state.
     */
    fun findProduct(ean: String) {
        if (!isValidEan(ean)) {
            notFoundEvent.postValue(Unit)
            return
        }

        // Disables capture for this lookup and queues ScanViewModelRunnable two seconds later,
        // replacing any queued one.
        scheduleDelayedReset()
        // The product's id: the barcode encoded with the product key, as Product.setEan and the
        // editor build it; it is both the cache key and the id looked up.
        val hash = Tools.encodeNumbers(Tools.getProductKey(), ean)

        // Posted before the coroutine starts, so observers see Loading before any result.
        scanState.postValue(ScanState.Loading)

        viewModelScope.launch {
            val perfTrace = startTrace()
            // Kept to detect by identity whether this lookup stores a new error, which stopTrace
            // reports as success or not.
            val previousError = errorEvent.value
            var product: Product<*>? = null
            // A cache hit skips the network entirely; misses never get cached as null, so an
            // unknown code is fetched again on each scan.
            if (productCache.containsKey(hash)) {
                product = productCache[hash]
            } else {
                // Up to 5 regular lookups, then a last try through the fail-safe
                var attempt = 0
                while (attempt < 5 && product == null) {
                    try {
                        Tools.logDebug("ScanActivityViewModel", "findProduct -> Attempt ${attempt + 1} out of 5")
                        // A returned value, null included, ends the loop; only an exception leads
                        // to another attempt.
                        product = fetchProduct(hash)
                        break
                    } catch (e: Exception) {
                        Log.d("ScanActivityViewModel", "findProduct -> Got an exception: ${e.message}")
                        attempt++
                        if (attempt < 5) continue
                        Tools.logDebug("ScanActivityViewModel", "Find product caught exception after 5 attempt : $e")
                        try {
                            // The fail-safe gets one try; if it times out or fails, the error is
                            // published and product stays null.
                            product = withTimeout(3000L) { fetchProductWithFailSafe(hash) }
                        } catch (timeoutEx: TimeoutCancellationException) {
                            errorEvent.value = TimeoutException("GetProduct last more than 3s")
                        } catch (finalEx: Exception) {
                            errorEvent.value = finalEx
                        }
                        break
                    }
                }
                // Receives the encoded id, so later scans of the same barcode hit the cache.
                cacheProduct(hash, product)
            }
            Tools.logDebug("ScanActivityViewModel", "scanned product : $ean | ${if (product != null) "Found" else "Unknown"}")
            findResult.postValue(FindProductResult(ean, product))
            // Null with no network and no overridden country gives UnknownOffline, otherwise
            // Unknown; a product without a known grade gives Incomplete.
            val type: ScanState = if (product == null) {
                when {
                    isOffline() && !isUserRemote() -> ScanState.UnknownOffline
                    else -> ScanState.Unknown
                }
            } else {
                when (product) {
                    is UnknownProduct -> ScanState.UnknownOffline
                    else -> {
                        when {
                            product.isGradeUnknown -> ScanState.Incomplete
                            else -> ScanState.Found
                        }
                    }
                }
            }
            scanState.postValue(type)
            stopTrace(
                perfTrace,
                product != null && product !is UnknownProduct,
                errorEvent.value === previousError
            )
            // Collected from the same product the UI got, so analytics matches the shown result;
            // missing values are sent as the literal strings "unknown" and "null".
            val kind = product?.kind ?: "unknown"
            val isWifi = wifi
            val gradeValid = isGradeValid(product)
            val isFound = product != null && product !is UnknownProduct
            val source = product?.source ?: "null"
            val hasEcoScore = product?.ecoScore?.grade != null
            sendScanEvent(ean, kind, isWifi, isFound, gradeValid, source, hasEcoScore)
        }
    }

    /**
     * States 1 and 2 both count as offline; an unset state counts as online.
     */
    fun isOffline(): Boolean = internetState.value == 2 || internetState.value == 1

    fun isUserRemote(): Boolean = userRepository.isCountryOverridden()

    fun isGradeValid(product: Product<*>?): Boolean {
        if (product == null) {
            return false
        }
        // Valid only when a grade exists, carries no forbidden reason, and the product is not
        // still being processed.
        return product.grade != null && product.grade.forbiddenReason == null && !product.isProcessing
    }

    /**
     * Written this way so a null flag from the product manager reads as false.
     */
    fun isOfflineMode(): Boolean = java.lang.Boolean.TRUE == productManager.isOfflineMode

    /**
     * Called by the capture SDK for each recognised code; state is posted rather than set so it
     * works from that caller's thread.
     */
    override fun onBarcodeScanned(
        barcodeCapture: BarcodeCapture,
        session: BarcodeCaptureSession,
        data: FrameData
    ) {
        // Only the first newly recognised code is used when several appear in one frame; a code
        // without string data is ignored.
        val barcode: String? = session.newlyRecognizedBarcodes.first().data
        if (barcode == null) return
        // A new code always goes through; the same code is looked up again only after resetScanner
        // has set None.
        if (lastEan != barcode || scanState.value == ScanState.None) {
            lastEan = barcode
            scanCount.postValue(scanCount.value?.plus(1))
            Tools.logDebug("ScanActivityViewModel", "onBarcodeScanned: ean = $barcode")
            findProduct(barcode)
        }
    }

    /**
     * Starts the camera before enabling capture, the reverse of pauseBarcodeCapture.
     */
    fun resumeBarcodeCapture() {
        frameSource?.switchToDesiredState(FrameSourceState.ON)
        barcodeCapture?.isEnabled = true
    }

    fun pauseBarcodeCapture() {
        barcodeCapture?.isEnabled = false
        frameSource?.switchToDesiredState(FrameSourceState.OFF)
    }

    fun onCameraPermissionGranted() = resumeBarcodeCapture()

    /**
     * Capture stays disabled until the posted runnable or another call turns it back on; the delay
     * is two seconds.
     */
    fun scheduleDelayedReset() {
        disableScanner(isResetScan = false)
        handler?.removeCallbacksAndMessages(null)
        handler = Handler(Looper.getMainLooper())
        handler?.postDelayed(ScanViewModelRunnable(this), 2000L)
    }

    fun showCameraControls() {
        cameraControlsShown.postValue(true)
    }

    /**
     * Maps the upper tenth of the input range onto 0 to 1: 0.95 gives 0.5 and 1.0 gives 1.0; zero
     * or negative input posts nothing.
     */
    fun updateProgress(value: Float) {
        if (value > 0f) {
            progress.postValue((value - 0.9f) * 10f)
        }
    }

    /**
     * Besides logging to Crashlytics, it stores a flag that stops the app from asking for a rating
     * again.
     */
    fun recordRatingException(context: Context, title: String, exception: Exception?) {
        context.getSharedPreferences("io.talvilia.android.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE)
            .edit().putBoolean("ASK_RATING_NO_MORE", true)
            .apply()
        FirebaseCrashlytics.getInstance().recordException(Exception("ScanActivityViewModel : $title\n - ${exception?.message}"))
    }

    /**
     * Failures while building or sending the analytics event go to Crashlytics and are not passed
     * to the caller.
     */
    fun sendScanEvent(
        ean: String,
        type: String,
        isWifiConnected: Boolean,
        productFound: Boolean,
        isGradeValid: Boolean,
        productSource: String,
        hasEcoScore: Boolean
    ) {
        try {
            val bundle = Bundle()
            bundle.putString("ean", ean)
            bundle.putString("type", type)
            bundle.putString("source", productSource)
            bundle.putString("wifi", isWifiConnected.toString())
            bundle.putString("offline", isOfflineMode().toString())
            bundle.putString("found", productFound.toString())
            bundle.putString("graded", isGradeValid.toString())
            // The only boolean stored as a Bundle boolean; the other flags are sent as strings.
            bundle.putBoolean("hasEcoscore", hasEcoScore)
            analytics.logEvent("scan", bundle)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    fun loadProductImage(imageView: ImageView, product: Product<*>, activity: Activity) {
        Tools.loadProductImage(
            activity,
            imageView,
            product.photo?.url,
            product.photo?.smallUrl,
            product
        )
        // Runs right after the image load starts, so the view is sized without waiting for the
        // image.
        resizeImage(imageView, product.photo?.ratio)
    }

    /**
     * Wide images get a 100 dp width, others a 120 dp height, with the other side from the ratio:
     * ratio 2.0 gives 100 by 50 dp, ratio 0.5 gives 60 by 120 dp, and no ratio gives 120 by 120
     * dp.
     */
    fun resizeImage(imageView: ImageView, aspectRatio: Double?) {
        val dimension = Tools.dpToPx(100, imageView.context)
        val maxDimension = Tools.dpToPx(120, imageView.context)
        val params = imageView.layoutParams
        val ratio = aspectRatio ?: 1.0
        if (ratio > 1) {
            params.width = dimension
            params.height = (dimension / ratio).toInt()
        } else {
            params.height = maxDimension
            params.width = (maxDimension * ratio).toInt()
        }
        imageView.layoutParams = params
    }

    /**
     * Safe to call repeatedly: each watcher is released only if present and then cleared.
     */
    fun unregisterCallbacks() {
        pingDisposable?.let { if (!it.isDisposed) it.dispose() }
        pingDisposable = null
        try {
            // unregisterNetworkCallback throws IllegalArgumentException for a callback that is not
            // registered; that case is ignored on purpose.
            networkCallback?.let { connectivityManager.unregisterNetworkCallback(it) }
        } catch (_: IllegalArgumentException) {
        } finally {
            networkCallback = null
        }
    }

    fun initNetworkMonitoring() {
        registerNetworkCallback()
        subscribeToPing()
    }

    /**
     * Only a reset call cancels the pending delayed reset; pause and new lookups leave it queued.
     */
    fun disableScanner(isResetScan: Boolean) {
        if (isResetScan) {
            handler?.removeCallbacksAndMessages(null)
        }
        if (barcodeCapture?.isEnabled == true) {
            barcodeCapture?.isEnabled = false
        }
    }

    /**
     * Clearing lastEan and setting None both let the next report of the same code start a new
     * lookup; setValue requires the main thread.
     */
    fun resetScanner() {
        lastEan = null
        enableBarcodeCapture()
        scanState.value = ScanState.None
    }

    /**
     * Reads the latest published result, so it reflects the last finished lookup, not one still
     * loading.
     */
    fun isCurrentProductGraded(): Boolean = isGradeValid(findResult.value?.product)

    fun enableBarcodeCapture() {
        if (barcodeCapture?.isEnabled == true) return
        barcodeCapture?.isEnabled = true
    }

    /**
     * Attaches the camera, enables the chosen symbologies, and makes the SDK skip the same code
     * for two seconds before this object is registered as listener.
     */
    fun setupBarcodeScanner() {
        Tools.logDebug("ScanActivityViewModel", "Setup Barcode Scanner")
        dataCaptureContext.setFrameSource(frameSource)
        val settings = BarcodeCaptureSettings()
        settings.enableSymbologies(scanSymbologies)
        settings.codeDuplicateFilter = TimeInterval.seconds(2f)
        settings.getSymbologySettings(Symbology.EAN13_UPCA)
            .setExtensionEnabled("remove_leading_upca_zero", true)
        barcodeCapture = BarcodeCapture.forDataCaptureContext(dataCaptureContext, settings)
        // Replaces the SDK's success feedback with one that has no vibration and no sound.
        barcodeCapture?.feedback?.success = Feedback(null, null)
        barcodeCapture?.addListener(this)
    }

    fun toggleBeep(context: Context) {
        // A null preference is treated as on, so the first toggle turns the beep off.
        val isBeepOn = !(beepEnabled.value ?: true)
        AppPreferences.setBeepEnabled(context, isBeepOn)
        beepEnabled.value = isBeepOn
    }

    /**
     * Cancellable so the three-second withTimeout in findProduct can abandon the wait.
     */
    private suspend fun fetchProductWithFailSafe(eanCode: String): Product<*>? =
        suspendCancellableCoroutine { continuation ->
            Log.d("ScanActivityViewModel", "Trying to retrieve product with failsafe")
            // The fail-safe is created once per view model and published, so observers receive the
            // same instance on later calls.
            if (failSafeEvent.value == null) {
                failSafeEvent.value = FailSafe(productRepository)
            }
            failSafeEvent.value?.let { failSafe ->
                FailSafeLookup.retrieveProduct(failSafe, eanCode) { product, throwable ->
                    if (throwable != null) {
                        Log.d(
                            "ScanActivityViewModel",
                            "Exception when trying to retrieve product with failsafe: ${throwable.message}"
                        )
                        continuation.resumeWithException(throwable)
                    } else {
                        Log.d("ScanActivityViewModel", "Product found with failsafe")
                        continuation.resume(product)
                    }
                }
            }
        }

    /**
     * Only real products are cached, so Unknown results are retried on the next scan.
     */
    private fun cacheProduct(ean: String, product: Product<*>?) {
        if (product != null && product !is UnknownProduct) {
            productCache[ean] = product
        }
    }

    /**
     * A null product is ignored; success is not acted on, and failure goes through
     * recordRatingException.
     */
    fun addToScanLog(context: Context, product: Product<*>?) {
        if (product != null) {
            productManager.addToScanLog(context, product, object : ResultCallback<Boolean>() {
                override fun onError(exception: Throwable) {
                    recordRatingException(
                        context,
                        "Add to scan log failure",
                        Exception(exception)
                    )
                }

                override fun onSuccess(success: Boolean?) {}
            })
        }
    }

    /**
     * Products whose grade number is set and differs from -2 go to the edit flow; all others,
     * including a missing product, go to product type selection.
     */
    fun openEditProduct(ean: String, product: Product<*>?, activity: Activity) {
        if (product?.grade?.number != null
            && product.grade.number != -2
        ) {
            // Locked products open the editor at once with the flag true and skip the metadata
            // request.
            if (product.isLocked) {
                EditProductActivity.startEditFlowForProduct(activity, product, true)
            } else {
                // Shown until the metadata request answers; either answer opens the editor, and a
                // failure or missing flag passes true.
                loading.postValue(true)
                ProductMetadataService(
                    product,
                    object : ResultCallback<ProductMetadataService>() {
                        override fun onError(error: Throwable) {
                            loading.postValue(false)
                            EditProductActivity.startEditFlowForProduct(activity, product, true)
                        }

                        override fun onSuccess(result: ProductMetadataService?) {
                            loading.postValue(false)
                            EditProductActivity.startEditFlowForProduct(
                                activity,
                                product,
                                result?.isIngredientsEditable ?: true
                            )
                        }
                    })
            }
        } else {
            // A missing product becomes a new FoodProduct carrying the scanned barcode and the id
            // derived from it.
            var productToEdit = product
            if (productToEdit == null) {
                productToEdit = FoodProduct(null, null)
                productToEdit.setEan(ean)
                productToEdit.computeId()
            }
            NavigationManager.getInstance()
                .putString("ARG_CALLER", "add")
                .withProduct(productToEdit)
                .withTransitionType(0)
                .startActivity(activity, ProductTypeActivity::class.java)
        }
    }

    /**
     * Unregistering first keeps exactly one callback and one probe active.
     */
    fun restartNetworkMonitoring() {
        unregisterCallbacks()
        registerNetworkCallback()
        subscribeToPing()
    }

    private fun subscribeToPing() {
        // The probed host comes from the talvilia.url.reachability setting, like the app's other
        // addresses.
        val probe = URI(System.getProperty("talvilia.url.reachability", "http://reachability.example/"))
        // A URI without an explicit port reports -1, so port 80 is used; each probe waits up to
        // 5000 ms, and the results arrive on the main thread.
        pingDisposable = ReactiveNetwork.observeInternetConnectivity(
            InternetObservingSettings.builder()
                .host(probe.host)
                .port(if (probe.port > 0) probe.port else 80)
                .strategy(SocketInternetObservingStrategy())
                .timeout(5000)
                .build()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ReachabilityCallback(this))
    }

    /**
     * The request adds validation on API 23+ and not-suspended on API 28+, matching the checks in
     * the callback below.
     */
    private fun registerNetworkCallback() {
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED)
                }
            }
            .build()
        // Recomputes reachability on every capability change instead of trusting the request
        // filter.
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                super.onCapabilitiesChanged(network, networkCapabilities)
                val hasInternet: Boolean = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                val isValidated: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                } else true
                val notSuspended: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED)
                } else true
                val isReachable = hasInternet && isValidated && notSuspended
                Tools.logDebug(
                    "ScanActivityViewModel",
                    "ConnectivityManager : \nIS CONNECTED: $isReachable\n" +
                            "network Internet: $hasInternet\nnetwork Validated: $isValidated\n" +
                            "network Not suspended: $notSuspended"
                )
                wifi = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                // Posted because the callback can run off the main thread; both posts reach
                // internetState through its sources.
                networkAvailable.postValue(isReachable)
                connectionStatus.postValue(!NetworkUtils.isOnline(connectivityManager))
            }
        }
        connectivityManager.registerNetworkCallback(request, networkCallback!!)
    }

    /**
     * Bridges the callback lookup into a coroutine; every error is wrapped in a new Exception so
     * findProduct counts it as a failed attempt.
     */
    private suspend fun fetchProduct(ean: String): Product<*>? = suspendCoroutine { continuation ->
        Log.d("ScanActivityViewModel", "get Product")
        productManager.fetchProduct(ean, object : ResultCallback<Product<*>>() {
            override fun onError(exception: Throwable) {
                val partialDownloadException = Exception(exception)
                continuation.resumeWithException(partialDownloadException)
            }

            override fun onSuccess(product: Product<*>?) {
                continuation.resume(product)
            }
        })
    }

}
