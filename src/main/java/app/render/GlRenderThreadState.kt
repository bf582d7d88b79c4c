/*
 * Immutable snapshot of render-thread flags, frame timing and subscription count, with an optional
 * Choreographer and camera SurfaceTexture.
 */
package app.render

import android.graphics.SurfaceTexture
import android.view.Choreographer

data class GlRenderThreadState(
    val isRenderingFrames: Boolean,
    val isFrameSourceConnected: Boolean,
    val choreographerRequestInProcess: Boolean,
    val previewSurfaceSet: Boolean,
    val previousRenderedFrameTimeNanos: Long,
    val glRenderThreadSubscriptions: Int,
    val choreographer: Choreographer?,
    val cameraSurfaceTexture: SurfaceTexture?
)
