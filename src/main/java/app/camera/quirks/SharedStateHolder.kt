package app.camera.quirks

import com.scandit.datacapture.core.internal.sdk.data.a_2

/**
 * Internal shared state holder for the data capture SDK.
 */
internal object SharedStateHolder {
    /**
     * Created on first use and then reused. Each acquire opens it and each release closes it.
     */
    private val lazyState = lazy { SessionState() }

    val store = a_2<SessionState>(
        { lazyState.value.apply { open() } },
        { it.close() },
    )
}
