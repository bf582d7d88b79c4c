/*
 * Holds a native context settings object and returns that same reference through settings, which
 * DataCaptureContextSettings.getNativeSettings passes on to callers.
 */
package datacapture.context

import com.scandit.datacapture.core.internal.sdk.capture.NativeDataCaptureContextSettings
import proxy.ProxyCache
import proxy.ProxyCacheFactory

internal class ContextSettingsImpl(
    _NativeDataCaptureContextSettings: NativeDataCaptureContextSettings,
    proxyCache: ProxyCache = ProxyCacheFactory.create(),
) {
    /**
     * Stores the constructor argument itself, not a copy, so any change made through this
     * reference reaches the same native settings object.
     */
    val settings: NativeDataCaptureContextSettings = _NativeDataCaptureContextSettings
}
