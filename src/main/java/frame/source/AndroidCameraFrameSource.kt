/*
 * Adapts a NativeAndroidCamera to the FrameSource contract. Most members delegate straight to the
 * camera, so state, torch availability and state switching reflect the camera on each call.
 * Settings go through CameraSettingsConverter before the camera applies them.
 */
package frame.source

import app.cache.ProxyCache
import app.cache.ProxyCacheFactory
import app.converters.CameraSettingsConverter
import com.scandit.datacapture.core.internal.module.source.NativeFrameSource
import com.scandit.datacapture.core.internal.sdk.common.async.NativeWrappedFuture
import com.scandit.datacapture.core.internal.sdk.source.NativeAndroidCamera
import com.scandit.datacapture.core.source.FrameSourceState
import com.scandit.datacapture.core.source.TorchState

class AndroidCameraFrameSource(
    override val camera: NativeAndroidCamera,
    proxyCache: ProxyCache = ProxyCacheFactory.create(),
) : FrameSource {
    /**
     * This is computed once at construction, so every read returns the same object obtained from
     * this camera.
     */
    override val frameSource: NativeFrameSource = camera.asFrameSource()

    /**
     * This is read from the camera on each access rather than cached, so it follows any later
     * state switches.
     */
    override val currentState: FrameSourceState
        get() = camera.currentState

    override val isTorchAvailable: Boolean
        get() = camera.isTorchAvailable

    override fun switchToDesiredStateAsync(desiredState: FrameSourceState): NativeWrappedFuture {
        return camera.switchToDesiredStateAsyncAndroid(desiredState)
    }

    override fun applyTorchState(torchState: TorchState) {
        // Any result of the asynchronous torch call is dropped, so callers cannot wait on it the
        // way they can for state and settings changes.
        camera.applyTorchStateAsync(torchState)
    }

    override fun applySettingsAsync(settings: ProgressAnimator): NativeWrappedFuture {
        val nativeSettings = CameraSettingsConverter.toNative(settings)
        return camera.applySettingsAsyncAndroid(nativeSettings)
    }
}
