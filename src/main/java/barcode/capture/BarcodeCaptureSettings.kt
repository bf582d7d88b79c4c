/*
 * Configures native barcode capture settings. Symbology calls go through a
 * BarcodeCaptureSettingsProxy, and the duplicate filter is set directly on the native object that
 * the proxy returns.
 */
package barcode.capture

import app.time.TimeInterval
import com.scandit.datacapture.barcode.data.Symbology
import com.scandit.datacapture.barcode.internal.module.capture.NativeBarcodeCaptureSettings

class BarcodeCaptureSettings(
  impl: NativeBarcodeCaptureSettings = NativeBarcodeCaptureSettings.create()
) {
  private val settingsProxy: BarcodeCaptureSettingsProxy = BarcodeCaptureSettingsProxy(impl)

  fun getNativeSettings(): NativeBarcodeCaptureSettings = settingsProxy.getNativeSettings()

  fun setEnabledSymbologies(symbologies: Set<Symbology?>) {
    settingsProxy.setEnabledSymbologies(symbologies)
  }

  fun getSymbologySettings(symbology: Symbology): SymbologySettings {
    return settingsProxy.getSymbologySettings(symbology)
  }

  fun setCodeDuplicateFilter(value: TimeInterval) {
    // The interval's millisecond count is narrowed to Int before it is passed to the native
    // setter.
    getNativeSettings().setCodeDuplicateFilterMilliseconds(value.toMillis().toInt())
  }

  companion object {
  }
}
