package io.talvilia.android.editProduct.camera;

import androidx.activity.result.ActivityResultCallback;

public final class CameraPermissionResultCallback implements ActivityResultCallback<Boolean> {
    public final CameraXFragment fragment;

    public CameraPermissionResultCallback(CameraXFragment cameraXFragment) {
        this.fragment = cameraXFragment;
    }

    @Override
    public final void onActivityResult(Boolean obj) {
        // The result is cast to Boolean, so a contract delivering any other type would throw
        // ClassCastException.
        CameraXFragment.onPermissionResult(this.fragment, obj);
    }
}
