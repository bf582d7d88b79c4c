/*
 * A LiveData observer bound to one CameraXFragment. Each value is cast to Integer, a resource id,
 * and passed to CameraXFragment.onHintChanged.
 */
package io.talvilia.android.editProduct.camera;

import androidx.lifecycle.Observer;

public final class CameraXHintObserver implements Observer {
    public final CameraXFragment fragment;

    public CameraXHintObserver(CameraXFragment cameraXFragment) {
        this.fragment = cameraXFragment;
    }

    @Override
    public final void onChanged(Object resId) {
        CameraXFragment.onHintChanged(this.fragment, (Integer) resId);
    }
}
