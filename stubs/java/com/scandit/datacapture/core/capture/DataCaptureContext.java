// Stand-in for the Scandit Data Capture SDK's DataCaptureContext (the SDK is not served here and is
// native): holds the licence key and the frame source. An empty or missing key is refused: the
// context stays unlicensed, so a camera attached to it never starts delivering frames.
package com.scandit.datacapture.core.capture;

import com.scandit.datacapture.core.source.FrameSource;

public final class DataCaptureContext {
    private final boolean licensed;
    private FrameSource frameSource;

    private DataCaptureContext(String licenseKey) {
        this.licensed = licenseKey != null && !licenseKey.trim().isEmpty();
    }

    public static DataCaptureContext forLicenseKey(String licenseKey) {
        return new DataCaptureContext(licenseKey);
    }

    public boolean isLicensed() {
        return licensed;
    }

    public FrameSource getFrameSource() {
        return frameSource;
    }

    public void setFrameSource(FrameSource frameSource) {
        this.frameSource = frameSource;
        if (frameSource != null) frameSource.attachTo(this);
    }
}
