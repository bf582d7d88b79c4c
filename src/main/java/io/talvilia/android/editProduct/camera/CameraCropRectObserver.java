/*
 * A LiveData observer bound to one CameraXFragment. Each value is cast to RectF and passed with
 * the fragment to CameraXFragment.onTrackingBoxChanged.
 */
package io.talvilia.android.editProduct.camera;

import android.graphics.RectF;

import androidx.lifecycle.Observer;

public final class CameraCropRectObserver implements Observer {
    public final CameraXFragment fragment;

    public CameraCropRectObserver(CameraXFragment cameraXFragment) {
        this.fragment = cameraXFragment;
    }

    @Override
    public final void onChanged(Object box) {
        CameraXFragment.onTrackingBoxChanged(this.fragment, (RectF) box);
    }
}
