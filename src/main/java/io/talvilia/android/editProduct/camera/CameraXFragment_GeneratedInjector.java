/*
 * Hilt_CameraXFragment casts its component to this interface to inject the fragment.
 */
package io.talvilia.android.editProduct.camera;

public interface CameraXFragment_GeneratedInjector {
    void injectCameraXFragment(CameraXFragment cameraXFragment);
}
