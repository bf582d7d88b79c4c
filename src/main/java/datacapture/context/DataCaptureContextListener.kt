package datacapture.context

import frame.source.ControlListener
import status.ContextStatus

/**
 * Listener of the updates related to the data capture context.
 */
interface DataCaptureContextListener {
    /**
     * Callback that is triggered after a DataCaptureContext instance has been created.
     *
     * @param dataCaptureContext The DataCaptureContext that has been created.
     */
    fun onContextCreated(dataCaptureContext: DataCaptureContext) {}

    /**
     * Callback that is triggered when the data capture context is destroyed.
     *
     * @param dataCaptureContext The DataCaptureContext that is destroyed.
     */
    fun onContextDestroyed(dataCaptureContext: DataCaptureContext) {}

    /**
     * Called after the data capture context has transitioned to a new status
     * (see [ContextStatus]).
     *
     * @param dataCaptureContext The data capture context which status has changed.
     * @param contextStatus A [ContextStatus] instance, describing the current status of the context.
     */
    fun onStatusChanged(dataCaptureContext: DataCaptureContext, contextStatus: ContextStatus) {}

    /**
     * Called when a listener is added to the data capture context.
     *
     * @param dataCaptureContext The data capture context to which a listener was added.
     * @param listener The listener that was added, may be null.
     */
    fun onListenerAdded(dataCaptureContext: DataCaptureContext, listener: ControlListener?) {}

    /**
     * Called every time a mode is added to a data capture context.
     *
     * @param dataCaptureContext The data capture context to which the addition has taken place.
     * @param dataCaptureMode The data capture mode that was added.
     */
    fun onModeAdded(dataCaptureContext: DataCaptureContext, dataCaptureMode: DataCaptureMode) {}

    /**
     * Called every time a mode is removed from a data capture context.
     *
     * @param dataCaptureContext The data capture context from which the removal has taken place.
     * @param dataCaptureMode The data capture mode that was removed.
     */
    fun onModeRemoved(dataCaptureContext: DataCaptureContext, dataCaptureMode: DataCaptureMode) {}
}
