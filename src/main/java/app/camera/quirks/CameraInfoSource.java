package app.camera.quirks;

import android.hardware.Camera;

/**
 * Source of the device's CameraInfo entries.
 */
public interface CameraInfoSource {

    /**
     * Order and count of the entries depend on the implementation.
     */
    Iterable<Camera.CameraInfo> getCameraInfos();
}
