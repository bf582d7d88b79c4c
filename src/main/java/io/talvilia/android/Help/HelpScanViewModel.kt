package io.talvilia.android.Help

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import com.scandit.datacapture.barcode.data.Symbology
import com.scandit.datacapture.core.data.FrameData
import com.scandit.datacapture.core.source.FrameSourceState
import io.talvilia.android.Tools.Tools

internal class HelpScanViewModel : ViewModel(), LifecycleObserver, ag.b_2 {

    val dataCaptureContext: gg.a_2
    private var barcodeCapture: ag.a_2? = null
    private val camera: wg.c_2?
    private var lastEan: String? = null
    private val mutableEan = MutableLiveData<String>()
    /**
     * distinctUntilChanged also drops a value equal to the current one, a second guard on top of
     * lastEan.
     */
    val ean: LiveData<String> = mutableEan.distinctUntilChanged()

    init {

        dataCaptureContext = gg.a_2.h.d(Tools.getKey4())
        camera = wg.c_2.e.b(ag.a_2.e.a())

        // setupScanner reads both dataCaptureContext and camera, so it has to run after they are
        // assigned.
        setupScanner()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        Tools.log("HelpScanViewModel", "viewModel onDestroy")
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        Tools.log("HelpScanViewModel", "viewModel onPause")
        pauseScanning()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        Tools.log("HelpScanViewModel", "viewModel onResume")
        resumeScanning()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        Tools.log("HelpScanViewModel", "viewModel onStart")
        // The camera only switches on and off with start and stop; pause and resume only toggle
        // capture and leave the camera running.
        camera?.t(FrameSourceState.ON)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        Tools.log("HelpScanViewModel", "viewModel onStop")
        camera?.t(FrameSourceState.OFF)
    }

    /**
     * Each barcode is compared only with the last one accepted, so a code held in view is
     * published once and a different code in between lets it through again. A null from a()
     * returns from the whole callback, so later barcodes in the same session batch are skipped.
     */
    override fun d(barcodeCapture: ag.a_2, session: ag.e_2, data: FrameData) {
        for (barcode in session.b()) {
            val ean: String = barcode.a() ?: return
            if (lastEan == ean) continue

            lastEan = ean
            mutableEan.m(ean)
            Tools.log("HelpScanViewModel", "onBarcodeScanned: ean = $ean")
        }

    }

    fun startScanning() {
        camera?.t(FrameSourceState.ON)
        barcodeCapture?.j(true)
    }

    fun pauseScanning() {
        // Toggles only when the state differs, so repeated calls change nothing. A null
        // barcodeCapture equals neither true nor false, so before setup this does nothing.
        if (barcodeCapture?.i() == true)
            barcodeCapture?.j(false)
    }

    fun resumeScanning() {
        if (barcodeCapture?.i() == false)
            barcodeCapture?.j(true)
    }

    fun setupScanner() {
        Tools.log("HelpScanViewModel", "Setup Barcode Scanner")

        dataCaptureContext.o(camera)

        with(ag.g_2()) {
            b(supportedSymbologies)

            barcodeCapture = ag.a_2.e.b(dataCaptureContext, this)
        }
        barcodeCapture?.h()?.c(jg.a_2(null, null))
        barcodeCapture?.g(this)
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
