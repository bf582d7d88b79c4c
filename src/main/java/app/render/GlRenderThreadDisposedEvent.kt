/*
 * RenderEvent holding a GlRenderThreadState for the disposed-thread case.
 */
package app.render

data class GlRenderThreadDisposedEvent(
    val threadState: GlRenderThreadState
) : RenderEvent()
