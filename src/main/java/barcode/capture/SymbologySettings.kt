/*
 * Per-symbology settings wrapper. It forwards extension toggles to the native settings through a
 * SymbologySettingsProxy that is built once, at construction.
 */
package barcode.capture

import com.scandit.datacapture.barcode.internal.module.capture.NativeSymbologySettings

class SymbologySettings(
  impl: NativeSymbologySettings
) {
  private val proxy: SymbologySettingsProxy = SymbologySettingsProxy(impl)

  fun setExtensionEnabled(extension: String, enabled: Boolean) {
    proxy.setExtensionEnabled(extension, enabled)
  }
}
