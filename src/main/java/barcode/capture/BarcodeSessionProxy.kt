/*
 * Reads the newly recognized barcodes from the native capture session on every call, with nothing
 * stored between calls, and maps them into Barcode objects through BarcodeMapper.
 */
package barcode.capture

import barcode.data.Barcode
import barcode.mapper.BarcodeMapper
import com.scandit.datacapture.barcode.internal.module.capture.NativeBarcodeCaptureSession
import proxy.ProxyCache
import proxy.ProxyCacheFactory

class BarcodeSessionProxy(
  private val nativeSession: NativeBarcodeCaptureSession,
  proxyCache: ProxyCache = ProxyCacheFactory.create()
) {
  fun getNewlyRecognizedBarcodes(): List<Barcode> {
    return BarcodeMapper.toBarcodes(nativeSession.newlyRecognizedBarcodes)
  }
}
