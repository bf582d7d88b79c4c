/*
 * A LiveData observer bound to one CameraXFragment. Each value is cast to Boolean and passed with
 * the fragment to CameraXFragment.onShouldShowHint.
 */
package io.talvilia.android.editProduct.camera;

import androidx.lifecycle.Observer;

public final class CameraXNoRecognitionObserver implements Observer {
    public final CameraXFragment fragment;

    public CameraXNoRecognitionObserver(CameraXFragment cameraXFragment) {
        this.fragment = cameraXFragment;
    }

    @Override
    public final void onChanged(Object show) {
        CameraXFragment.onShouldShowHint(this.fragment, (Boolean) show);
    }
}
