/*
 * A horizontal row that holds camera, torch and zoom-gesture controls and shows their views. It
 * stores the current listener, capture context, overlay and capture view. Each one is pushed to
 * the matching existing controls when it is set, and replayed onto each control as it is added, so
 * setters and addControl may come in any order. The overlay and capture view are held weakly, and
 * a missing one reaches the controls as null.
 */
package ui

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.device.dpToPx
import app.scanner.controls.CameraController
import app.scanner.controls.Control
import app.scanner.controls.TorchController
import app.scanner.controls.ZoomGestureController
import capture.CaptureContext
import com.scandit.datacapture.core.ui.DataCaptureView
import datacapture.context.CaptureOverlay
import frame.source.ControlListener
import java.lang.ref.WeakReference

open class ControlContainerView(context: Context,
                           val layoutParamsProvider: LayoutParamsProvider) : LinearLayout(context) {
    private val controls = ArrayList<Control>()
    private var listener: ControlListener? = null
    private var dataCaptureContext: CaptureContext? = null
    /**
     * Both references start empty, so get() returns null until the setters run.
     */
    private var overlayRef = WeakReference<CaptureOverlay>(null)
    private var dataCaptureViewRef = WeakReference<DataCaptureView>(null)

    interface LayoutParamsProvider {
        fun getRelativeLayoutParams(): RelativeLayout.LayoutParams
        fun getLinearLayoutParams(): LinearLayout.LayoutParams
    }

    init {
        orientation = HORIZONTAL
    }

    companion object {
        /**
         * One shared 32dp square, centred instance is returned to every caller.
         */
        private val controlLayoutParams = LayoutParams(32.dpToPx(), 32.dpToPx()).apply {
            gravity = Gravity.CENTER
        }

        fun getDefaultLayoutParams(): LayoutParams = controlLayoutParams
    }

    /**
     * Camera and torch controls receive the listener. A zoom gesture control instead has its view
     * detached, whatever the listener is, so callers reattach it afterwards.
     */
    private fun applyListener(control: Control, listener: ControlListener?) {
        when (control) {
            is CameraController -> control.onFrameSourceChanged(listener)
            is TorchController -> control.onFrameSourceChanged(listener)
            is ZoomGestureController -> control.detachView()
        }
    }

    /**
     * Only these three types have views. Adding or removing any other Control ends in this
     * exception.
     */
    private fun viewFor(control: Control): View = when (control) {
        is TorchController -> control.view
        is CameraController -> control.view
        is ZoomGestureController -> control.view
        else -> throw IllegalStateException("No view for Control: $control")
    }

    fun addControl(control: Control) {
        // Duplicates, judged by equals, are ignored, so no view is added twice.
        if (control in controls) {
            return
        }
        controls.add(control)
        val overlay = overlayRef.get()
        if (control is CameraController) {
            control.startScan(overlay)
        }
        // For a zoom gesture control this detaches the view, and the next step reattaches it with
        // the stored capture view.
        applyListener(control, listener)
        val view = dataCaptureViewRef.get()
        if (control is ZoomGestureController) {
            control.attachView(view)
        }
        val zoomContext = dataCaptureContext
        if (control is ZoomGestureController) {
            control.setZoomGesture(zoomContext)
        }
        // Uses the provider's linear params, not the companion default.
        val controlView = viewFor(control).apply {
            layoutParams = layoutParamsProvider.getLinearLayoutParams()
        }
        addView(controlView)
    }

    /**
     * Passing null hands null to every existing zoom gesture control.
     */
    fun setDataCaptureContext(context: CaptureContext?) {
        dataCaptureContext = context
        for (control in controls) {
            if (control is ZoomGestureController) {
                control.setZoomGesture(context)
            }
        }
    }

    fun setDataCaptureView(view: DataCaptureView) {
        dataCaptureViewRef = WeakReference(view)
        for (control in controls) {
            if (control is ZoomGestureController) {
                control.attachView(view)
            }
        }
    }

    fun setOverlay(overlay: CaptureOverlay?) {
        overlayRef = WeakReference(overlay)
        for (control in controls) {
            if (control is CameraController) {
                control.startScan(overlay)
            }
        }
    }

    fun setListener(listener: ControlListener?) {
        this.listener = listener
        for (control in controls) {
            applyListener(control, listener)
            if (control is ZoomGestureController) {
                // Reattaches because applyListener just detached the view.
                control.attachView(dataCaptureViewRef.get())
            }
        }
    }

    /**
     * Returns the live backing list, so callers see later additions and removals.
     */
    fun getControls(): List<Control> = controls

    fun removeControl(control: Control) {
        // The view is looked up by type, so a control that was never added still goes through
        // viewFor.
        removeView(viewFor(control))
        controls.remove(control)
    }

}
