/*
 * Runs a barcode scanner and publishes each newly read code as LiveData. The constructor builds a
 * DataCaptureContext from Tools.getScanKey(), takes the default camera and sets up a
 * BarcodeCapture for five symbologies, with this class as its listener. As a lifecycle observer it
 * turns the camera on at start and off at stop, and it disables capture at pause and re-enables it
 * at resume. onCleared detaches everything. Codes reach observers through the ean LiveData on the
 * main thread.
 */
package io.talvilia.android.Help

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import com.scandit.datacapture.barcode.capture.BarcodeCapture
import com.scandit.datacapture.barcode.capture.BarcodeCaptureListener
import com.scandit.datacapture.barcode.capture.BarcodeCaptureSession
import com.scandit.datacapture.barcode.capture.BarcodeCaptureSettings
import com.scandit.datacapture.barcode.data.Symbology
import com.scandit.datacapture.core.capture.DataCaptureContext
import com.scandit.datacapture.core.common.feedback.Feedback
import com.scandit.datacapture.core.data.FrameData
import com.scandit.datacapture.core.source.Camera
import com.scandit.datacapture.core.source.FrameSourceState
import io.talvilia.android.Tools.Tools

internal class HelpScanViewModel : ViewModel(), LifecycleObserver, BarcodeCaptureListener {

    val dataCaptureContext: DataCaptureContext
    private var barcodeCapture: BarcodeCapture? = null
    /**
     * Null when no default camera exists; every camera call is null-safe.
     */
    private val camera: Camera?
    private var lastEan: String? = null
    private val mutableEan = MutableLiveData<String>()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Besides the lastEan check in onBarcodeScanned, distinctUntilChanged drops a value equal to
     * the one just emitted.
     */
    val ean: LiveData<String> = mutableEan.distinctUntilChanged()

    init {

        dataCaptureContext = DataCaptureContext.forLicenseKey(Tools.getScanKey())
        camera = Camera.getDefaultCamera(BarcodeCapture.createRecommendedCameraSettings())

        // Runs last because it needs both the context and the camera assigned above.
        setupScanner()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        Tools.logDebug("HelpScanViewModel", "viewModel onDestroy")
    }

    override fun onCleared() {
        // Removes the listener first so no scan callback arrives while the camera is turned off
        // and the frame source detached.
        barcodeCapture?.removeListener(this)
        camera?.switchToDesiredState(FrameSourceState.OFF)
        dataCaptureContext.setFrameSource(null)
        super.onCleared()
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        Tools.logDebug("HelpScanViewModel", "viewModel onPause")
        pauseScanning()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        Tools.logDebug("HelpScanViewModel", "viewModel onResume")
        resumeScanning()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        Tools.logDebug("HelpScanViewModel", "viewModel onStart")
        camera?.switchToDesiredState(FrameSourceState.ON)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        Tools.logDebug("HelpScanViewModel", "viewModel onStop")
        camera?.switchToDesiredState(FrameSourceState.OFF)
    }

    /**
     * Each barcode is compared only with the last one accepted, so a code held in view is
     * published once and a different code in between lets it through again. A null barcode data
     * returns from the whole callback, so later barcodes in the same session batch are skipped.
     */
    override fun onBarcodeScanned(barcodeCapture: BarcodeCapture, session: BarcodeCaptureSession, data: FrameData) {
        for (barcode in session.newlyRecognizedBarcodes) {
            val ean: String = barcode.data ?: return
            if (lastEan == ean) continue

            lastEan = ean
            // LiveData's setValue must run on the main thread, so the update is posted to the main
            // looper.
            mainHandler.post { mutableEan.value = ean }
            Tools.logDebug("HelpScanViewModel", "onBarcodeScanned: ean = $ean")
        }

    }

    /**
     * Unlike resumeScanning, this also turns the camera on, and it enables capture
     * unconditionally.
     */
    fun startScanning() {
        camera?.switchToDesiredState(FrameSourceState.ON)
        barcodeCapture?.isEnabled = true
    }

    fun pauseScanning() {
        // A null barcodeCapture makes both checks false, so neither pause nor resume does anything
        // then.
        if (barcodeCapture?.isEnabled == true)
            barcodeCapture?.isEnabled = false
    }

    fun resumeScanning() {
        if (barcodeCapture?.isEnabled == false)
            barcodeCapture?.isEnabled = true
    }

    fun setupScanner() {
        Tools.logDebug("HelpScanViewModel", "Setup Barcode Scanner")

        dataCaptureContext.setFrameSource(camera)

        with(BarcodeCaptureSettings()) {
            enableSymbologies(supportedSymbologies)

            barcodeCapture = BarcodeCapture.forDataCaptureContext(dataCaptureContext, this)
        }
        // Success feedback with no vibration and no sound, so a read gives no beep or buzz.
        barcodeCapture?.feedback?.success = Feedback(null, null)
        barcodeCapture?.addListener(this@HelpScanViewModel)
    }

    companion object {
        private val supportedSymbologies = setOf(
            Symbology.EAN13_UPCA,
            Symbology.EAN8,
            Symbology.UPCE,
            Symbology.CODE39,
            Symbology.CODE128
        )
    }


}
