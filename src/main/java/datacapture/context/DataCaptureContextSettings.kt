package datacapture.context

import com.scandit.datacapture.core.internal.sdk.capture.NativeDataCaptureContextSettings

/**
 * Configuration settings of the data capture context.
 */
class DataCaptureContextSettings(impl: NativeDataCaptureContextSettings) {
    private val impl: ContextSettingsImpl = ContextSettingsImpl(impl)

    /**
     * Creates a DataCaptureContextSettings instance.
     */
    constructor() : this(NativeDataCaptureContextSettings.create())

    /**
     * Returns the same native object given to the constructor, or the one the no-argument
     * constructor created.
     */
    fun getNativeSettings(): NativeDataCaptureContextSettings {
        return impl.settings
    }

    companion object
}
