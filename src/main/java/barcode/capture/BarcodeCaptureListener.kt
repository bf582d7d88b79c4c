/*
 * Callback contract for a barcode capture. Implementers must supply onSessionUpdated, while the
 * scanned, observation-started and observation-stopped callbacks default to doing nothing.
 */
package barcode.capture

import com.scandit.datacapture.core.data.a_2

interface BarcodeCaptureListener {

  fun onBarcodeScanned(
    barcodeCapture: BarcodeCapture,
    session: BarcodeCaptureSession,
    data: a_2,
  ) { }

  fun onSessionUpdated(
    barcodeCapture: BarcodeCapture,
    session: BarcodeCaptureSession,
    data: a_2,
  )

  fun onObservationStarted(barcodeCapture: BarcodeCapture) { }

  fun onObservationStopped(barcodeCapture: BarcodeCapture) { }
}
