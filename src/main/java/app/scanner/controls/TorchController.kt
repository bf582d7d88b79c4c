/*
 * Drives a torch control view from a camera's torch state. Assigning frameSource passes
 * torchListener to the old camera's l and the new camera's k, and gives the new camera a
 * StateFilterListener for STANDBY and ON that sets the control's enabled state from the camera's f
 * value. Torch reports, refresh requests and source changes all update the icon through
 * iconsHandler, and taps go to cycleTorchState.
 */
package app.scanner.controls

import android.content.Context
import app.camera.quirks.StateFilterListener
import com.scandit.datacapture.core.source.Camera
import com.scandit.datacapture.core.source.FrameSource
import com.scandit.datacapture.core.source.FrameSourceState
import frame.source.TorchListener
import com.scandit.datacapture.core.source.TorchState
import icons.IconsHandler
import views.ControlView

class TorchController(
    private val iconsHandler: IconsHandler,
    val view: ControlView
) : Control {
    private val torchListener = object : TorchListener {
        override fun a(state: TorchState) {
            updateIcon(state)
        }
    }
    private var frameSource: Camera? = null
        set(value) {
            // Reassigning the same camera returns early, so listeners are not added twice.
            if (field == value) return
            field?.l(torchListener)
            field = value
            if (value != null) {
                value.h(
                    StateFilterListener(
                        setOf(
                            FrameSourceState.STANDBY,
                            FrameSourceState.ON
                        ),
                        this::onFrameSourceStarted
                    )
                )
            }
            // Reads field after assignment, so a null camera gets nothing registered.
            field?.k(torchListener)
        }

    init {
        iconsHandler.setListener(object : IconsHandler.Listener {})
        // Tap and refresh do nothing until a camera has been set.
        view.setOnTap {
            frameSource?.let { camera -> cycleTorchState(camera) }
        }
        view.setOnRefresh { frameSource?.r()?.let { updateIcon(it) } }
    }

    constructor(context: Context) : this(IconsHandler(), ControlView(context))

    private fun updateIcon(state: TorchState) {
        iconsHandler.iconFor(state, view.iconStyle())?.let { icon -> view.setIcon(icon) }
    }

    private fun onFrameSourceStarted(frameSource: FrameSource) {
        view.setControlEnabled((frameSource as? Camera)?.f() ?: false)
    }

    // Picks the next torch state from the position of the current one
    private fun cycleTorchState(camera: Camera) {
        // Chosen by ordinal: 0 sets OFF, 1 sets ON, 2 sets AUTO, and any other ordinal throws.
        val nextState = when (camera.r().ordinal) {
            0 -> TorchState.OFF
            1 -> TorchState.ON
            2 -> TorchState.AUTO
            else -> throw NoWhenBranchMatchedException()
        }
        camera.s(nextState)
    }

    fun onFrameSourceChanged(frameSource: FrameSource?) {
        // A non-Camera source sets null, which runs the old camera's l with torchListener and
        // skips the icon update.
        this.frameSource = frameSource as? Camera
        this.frameSource?.r()?.let { updateIcon(it) }
    }
}
