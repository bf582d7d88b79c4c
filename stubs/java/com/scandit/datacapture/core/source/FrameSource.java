// Stand-in for the Scandit SDK's FrameSource (not served here): a source of camera frames that
// is switched on and off.
package com.scandit.datacapture.core.source;

import com.scandit.datacapture.core.capture.DataCaptureContext;

public interface FrameSource {
    FrameSourceState getCurrentState();

    FrameSourceState getDesiredState();

    void switchToDesiredState(FrameSourceState state);

    /** Called by DataCaptureContext.setFrameSource. */
    void attachTo(DataCaptureContext context);
}
