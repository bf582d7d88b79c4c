/*
 * Defines what a camera-backed frame source exposes: native handles, current state, torch
 * availability, and asynchronous operations for state, torch and settings. The callback-based
 * switchToDesiredState is built on switchToDesiredStateAsync, so implementers only supply the
 * future-returning version.
 */
package frame.source

import app.callback.ResultCallback
import app.extensions.andThenCallback
import com.scandit.datacapture.core.internal.module.source.NativeFrameSource
import com.scandit.datacapture.core.internal.sdk.common.async.NativeWrappedFuture
import com.scandit.datacapture.core.internal.sdk.source.NativeAndroidCamera
import com.scandit.datacapture.core.source.FrameSourceState
import com.scandit.datacapture.core.source.TorchState

interface FrameSource {
    val frameSource: NativeFrameSource

    val camera: NativeAndroidCamera

    // Switches asynchronously and reports the outcome to the optional callback.
    fun switchToDesiredState(desiredState: FrameSourceState, callback: ResultCallback<Boolean>?) {
        // The future is chained to the callback through andThenCallback, and a null callback is
        // passed on as is.
        switchToDesiredStateAsync(desiredState).andThenCallback(callback)
    }

    val currentState: FrameSourceState

    val isTorchAvailable: Boolean

    fun switchToDesiredStateAsync(desiredState: FrameSourceState): NativeWrappedFuture

    fun applyTorchState(torchState: TorchState)

    fun applySettingsAsync(settings: ProgressAnimator): NativeWrappedFuture
}
