// Stand-in for the Scandit SDK's BarcodeCapture (not served here, native decoder): the barcode
// capture mode of a DataCaptureContext, with its settings, feedback, enabled flag and listeners.
// It decodes nothing itself; it never reports a barcode while its context is unlicensed.
package com.scandit.datacapture.barcode.capture;

import com.scandit.datacapture.barcode.feedback.BarcodeCaptureFeedback;
import com.scandit.datacapture.core.capture.DataCaptureContext;
import com.scandit.datacapture.core.source.CameraSettings;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BarcodeCapture {
    private final DataCaptureContext context;
    private final BarcodeCaptureSettings settings;
    private final BarcodeCaptureFeedback feedback = new BarcodeCaptureFeedback();
    private final List<BarcodeCaptureListener> listeners = new CopyOnWriteArrayList<>();
    private boolean enabled = true;

    private BarcodeCapture(DataCaptureContext context, BarcodeCaptureSettings settings) {
        this.context = context;
        this.settings = settings;
    }

    public static BarcodeCapture forDataCaptureContext(DataCaptureContext context, BarcodeCaptureSettings settings) {
        return new BarcodeCapture(context, settings);
    }

    public static CameraSettings createRecommendedCameraSettings() {
        return new CameraSettings();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public BarcodeCaptureFeedback getFeedback() {
        return feedback;
    }

    public BarcodeCaptureSettings getSettings() {
        return settings;
    }

    public void addListener(BarcodeCaptureListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(BarcodeCaptureListener listener) {
        listeners.remove(listener);
    }
}
