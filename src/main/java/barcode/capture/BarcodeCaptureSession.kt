/*
 * Exposes the newly recognized barcodes of a native capture session through a BarcodeSessionProxy.
 */
package barcode.capture

import barcode.data.Barcode
import com.scandit.datacapture.barcode.internal.module.capture.NativeBarcodeCaptureSession

class BarcodeCaptureSession(getImpl: () -> NativeBarcodeCaptureSession) {

  // The native session is only fetched on first use.
  private val lazySession = lazy {
    BarcodeSessionProxy(getImpl())
  }
  /**
   * Every read goes through the synchronized lazy, so getImpl runs at most once, however many
   * calls are made.
   */
  private val sessionProxy: BarcodeSessionProxy
    get() = lazySession.value

  fun getNewlyRecognizedBarcodes(): List<Barcode> {
    return sessionProxy.getNewlyRecognizedBarcodes()
  }
}
