/*
 * Singleton exposing one vendor CaptureRequest key. The key is named
 * "samsung.android.control.setBarcodeApp", typed as primitive int through Integer.TYPE, and
 * created once when the class initializes.
 */
package app.camera.quirks;

import android.hardware.camera2.CaptureRequest;

/**
 * Samsung barcode-specific CaptureRequest keys.
 */
public final class SamsungBarcodeKeys {

    public static final SamsungBarcodeKeys INSTANCE = new SamsungBarcodeKeys();

    private static final CaptureRequest.Key<Integer> BARCODE_APP_KEY =
            new CaptureRequest.Key<>("samsung.android.control.setBarcodeApp", Integer.TYPE);

    private SamsungBarcodeKeys() {
    }

    public final CaptureRequest.Key<Integer> getBarcodeAppKey() {
        return BARCODE_APP_KEY;
    }
}
