/*
 * RenderEvent reporting a Throwable with its frame time and thread state.
 */
package app.render

data class UpdateTexImageCrashEvent(
    val throwable: Throwable,
    val frameTimeNanos: Long,
    val threadState: GlRenderThreadState
) : RenderEvent()
