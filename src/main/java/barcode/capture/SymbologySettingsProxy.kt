/*
 * Passes extension enable and disable calls straight through to the wrapped native symbology
 * settings.
 */
package barcode.capture

import com.scandit.datacapture.barcode.internal.module.capture.NativeSymbologySettings
import proxy.ProxyCache
import proxy.ProxyCacheFactory

class SymbologySettingsProxy(
  private val nativeSettings: NativeSymbologySettings,
  proxyCache: ProxyCache = ProxyCacheFactory.create()
) {
  fun setExtensionEnabled(extension: String, enabled: Boolean) {
    // The extension name goes to the native call unchanged, with no checking here.
    nativeSettings.setExtensionEnabled(extension, enabled)
  }
}
