/*
 * Records which camera is current and restarts scanning on it. onFrameSourceChanged keeps the new
 * source only when it equals defaultCamera or fallbackCamera, then calls the view's iconStyle.
 * startScan passes that recorded camera to runWithSourceOff, which either runs its action straight
 * away or hands it, wrapped in ActionWrapper, to the current source's c call with
 * FrameSourceState.OFF.
 */
package app.scanner.controls

import callback.TAction
import com.scandit.datacapture.core.source.Camera
import com.scandit.datacapture.core.source.FrameSource
import com.scandit.datacapture.core.source.FrameSourceState
import datacapture.context.a_2
import java.lang.ref.WeakReference
import views.ControlView

class CameraController : Control {
    private lateinit var _view: ControlView

    val view: ControlView
        get() = _view

    var defaultCamera: Camera? = null
        private set

    var fallbackCamera: Camera? = null
        private set

    @Volatile
    private var camera: Camera? = null

    constructor(view: ControlView) {
        _view = view
    }

    fun onFrameSourceChanged(frameSource: FrameSource?) {
        val frameSource2 = frameSource as? Camera
        if (frameSource2 == defaultCamera || frameSource2 == fallbackCamera) {
            camera = frameSource2
        }
        synchronized(this) {
            view.iconStyle()
        }
    }

    /**
     * Sets the context's current frame source to OFF before attaching and starting the given one.
     */
    private fun runWithSourceOff(context: a_2, frameSource: FrameSource?) {
        val currentSource = context.k()
        val action: () -> Unit = {
            context.o(frameSource)
            frameSource?.c(FrameSourceState.ON)
        }

        // The action runs directly when there is no current source or its d value is already OFF.
        if (currentSource != null && currentSource.d() != FrameSourceState.OFF) {
            currentSource.c(FrameSourceState.OFF, TAction.wrap(ActionWrapper(action)))
        } else {
            action()
        }
    }

    fun startScan(context: a_2?) {
        WeakReference(context)
        if (context != null) {
            runWithSourceOff(context, camera)
        }
    }
}
