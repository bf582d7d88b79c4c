/*
 * Passes RenderEvents to one listener under the instance lock, only while a listener is set and
 * enabled is true. dispatch returns whether it delivered, and a lazy shared instance exists.
 */
package app.render

class RenderEventDispatcher {
    private var listener: RenderEventListener? = null
    private var enabled: Boolean = false

    interface RenderEventListener {
        fun onEvent(event: RenderEvent)
    }

    fun dispatch(event: RenderEvent): Boolean = synchronized(this) {
        listener?.takeIf { enabled }?.let {
            it.onEvent(event)
            true
        } ?: false
    }

    companion object {
        val instance: RenderEventDispatcher by lazy { RenderEventDispatcher() }
    }
}
