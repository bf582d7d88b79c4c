/*
 * A LiveData observer bound to one CameraXFragment. Each value is cast to Boolean and passed with
 * the fragment to CameraXFragment.onLoadingChanged.
 */
package io.talvilia.android.editProduct.camera;

import androidx.lifecycle.Observer;

public final class CameraXLoadingObserver implements Observer {
    public final CameraXFragment fragment;

    public CameraXLoadingObserver(CameraXFragment cameraXFragment) {
        this.fragment = cameraXFragment;
    }

    @Override
    public final void onChanged(Object loading) {
        CameraXFragment.onLoadingChanged(this.fragment, (Boolean) loading);
    }
}
