// Stand-in for the Scandit SDK's DataCaptureView (not served here, native preview): the camera
// preview area of a DataCaptureContext, holding the controls shown over it.
package com.scandit.datacapture.core.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.scandit.datacapture.core.capture.DataCaptureContext;
import com.scandit.datacapture.core.ui.control.Control;
import com.scandit.datacapture.core.ui.control.TorchSwitchControl;

/**
 * This stub draws no camera preview, only the controls added to it; the SDK's view shows the
 * frames of its context's frame source.
 */
public class DataCaptureView extends FrameLayout {
    private final DataCaptureContext dataCaptureContext;

    private DataCaptureView(Context context, DataCaptureContext dataCaptureContext) {
        super(context);
        this.dataCaptureContext = dataCaptureContext;
    }

    public static DataCaptureView newInstance(Context context, DataCaptureContext dataCaptureContext) {
        return new DataCaptureView(context, dataCaptureContext);
    }

    public DataCaptureContext getDataCaptureContext() {
        return dataCaptureContext;
    }

    public void addControl(Control control) {
        if (control instanceof TorchSwitchControl) {
            ((TorchSwitchControl) control).setDataCaptureContext(dataCaptureContext);
        }
        if (control instanceof View && ((View) control).getParent() == null) {
            addView((View) control, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void removeControl(Control control) {
        if (control instanceof View) removeView((View) control);
    }
}
