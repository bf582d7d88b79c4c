/*
 * An activity-result callback bound to one CameraXFragment. It receives the Boolean grant result
 * of the request and forwards it with the fragment to CameraXFragment.onPermissionResult.
 */
package io.talvilia.android.editProduct.camera;

import androidx.activity.result.ActivityResultCallback;

public final class CameraPermissionResultCallback implements ActivityResultCallback<Boolean> {
    public final CameraXFragment fragment;

    public CameraPermissionResultCallback(CameraXFragment cameraXFragment) {
        this.fragment = cameraXFragment;
    }

    @Override
    public final void onActivityResult(Boolean granted) {
        CameraXFragment.onPermissionResult(this.fragment, granted);
    }
}
