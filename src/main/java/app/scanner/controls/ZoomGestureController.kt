package app.scanner.controls

import bh.h_2
import com.scandit.datacapture.core.ui.DataCaptureView
import java.lang.ref.WeakReference
import views.ControlView

class ZoomGestureController : Control {
    @Volatile
    private var zoomGesture: h_2? = null
    @Volatile
    private var state: State? = null
    private lateinit var _view: ControlView
    private lateinit var zoomListener: ZoomStateListener
    /**
     * Held weakly so the view is not kept alive; get() returns null before attachView and once
     * the view is gone.
     */
    private var viewRef = WeakReference<DataCaptureView?>(null)
    val view: ControlView
        get() = _view

    constructor(view: ControlView) {
        _view = view
    }

    private fun refreshView() {
        synchronized(this) {
            _view.iconStyle()
        }
    }

    /**
     * Moves zoomListener from the old gesture to the new one; passing the current gesture again
     * changes nothing.
     */
    private fun swapZoomGesture(new: h_2?) {
        if (zoomGesture != new) {
            zoomGesture?.d(zoomListener)
            zoomGesture = new
            zoomGesture?.a(zoomListener)
            zoomGesture?.b()
        }
    }

    fun attachView(view: DataCaptureView?) {
        viewRef = WeakReference(view)
        swapZoomGesture(view?.zoomGesture)
    }

    /**
     * Before attachView there is no view to release, so only the state is reset.
     */
    fun detachView() {
        val view = viewRef.get()
        view?.b()
        state = State.Idle
        refreshView()
    }

    fun setZoomGesture(zoomGesture: h_2?) {
        swapZoomGesture(zoomGesture)
    }

    sealed class State {
        object Idle : State()
    }
}
