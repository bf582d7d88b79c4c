// Stand-in for the Scandit SDK's BarcodeCaptureSession (not served here): the codes recognised in
// the latest frame.
package com.scandit.datacapture.barcode.capture;

import com.scandit.datacapture.barcode.data.Barcode;

import java.util.ArrayList;
import java.util.List;

public final class BarcodeCaptureSession {
    private final List<Barcode> newlyRecognizedBarcodes;

    public BarcodeCaptureSession(List<Barcode> newlyRecognizedBarcodes) {
        this.newlyRecognizedBarcodes = new ArrayList<>(newlyRecognizedBarcodes);
    }

    public List<Barcode> getNewlyRecognizedBarcodes() {
        return newlyRecognizedBarcodes;
    }
}
