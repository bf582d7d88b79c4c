// Stand-in for the Scandit SDK's TorchSwitchControl (not served here): a button over the camera
// view that switches the torch of the view's camera on and off.
package com.scandit.datacapture.core.ui.control;

import android.content.Context;
import android.widget.ImageButton;

import com.scandit.datacapture.core.capture.DataCaptureContext;
import com.scandit.datacapture.core.source.Camera;
import com.scandit.datacapture.core.source.TorchState;

public class TorchSwitchControl extends ImageButton implements Control {
    private DataCaptureContext dataCaptureContext;

    public TorchSwitchControl(Context context) {
        super(context);
        setContentDescription("Torch");
        setOnClickListener(v -> toggle());
    }

    /** Called by DataCaptureView.addControl. */
    public void setDataCaptureContext(DataCaptureContext dataCaptureContext) {
        this.dataCaptureContext = dataCaptureContext;
    }

    private void toggle() {
        if (dataCaptureContext == null || !(dataCaptureContext.getFrameSource() instanceof Camera)) return;
        Camera camera = (Camera) dataCaptureContext.getFrameSource();
        if (!camera.isTorchAvailable()) return;
        camera.setDesiredTorchState(camera.getDesiredTorchState() == TorchState.ON ? TorchState.OFF : TorchState.ON);
        setSelected(camera.getDesiredTorchState() == TorchState.ON);
    }
}
