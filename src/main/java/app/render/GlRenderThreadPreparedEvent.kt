/*
 * RenderEvent holding a GlRenderThreadState for the prepared-thread case.
 */
package app.render

data class GlRenderThreadPreparedEvent(
    val threadState: GlRenderThreadState
) : RenderEvent()
