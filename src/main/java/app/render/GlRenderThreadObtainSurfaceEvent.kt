/*
 * RenderEvent holding a GlRenderThreadState for the obtain-surface case.
 */
package app.render

data class GlRenderThreadObtainSurfaceEvent(
    val threadState: GlRenderThreadState
) : RenderEvent()
