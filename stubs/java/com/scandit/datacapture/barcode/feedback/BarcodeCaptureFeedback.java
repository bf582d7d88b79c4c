// Stand-in for the Scandit SDK's BarcodeCaptureFeedback (not served here): what is played on a
// successful scan.
package com.scandit.datacapture.barcode.feedback;

import com.scandit.datacapture.core.common.feedback.Feedback;

public final class BarcodeCaptureFeedback {
    private Feedback success = new Feedback(null, null);

    public Feedback getSuccess() {
        return success;
    }

    public void setSuccess(Feedback success) {
        this.success = success;
    }
}
