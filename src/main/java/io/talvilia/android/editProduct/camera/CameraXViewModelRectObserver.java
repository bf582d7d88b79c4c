/*
 * An observer that holds a MediatorLiveData and a CameraXViewModel. Each value it receives is cast
 * to RectF and passed with both to CameraXViewModel.forwardBoxOnRecognition.
 */
package io.talvilia.android.editProduct.camera;

import android.graphics.RectF;

import androidx.lifecycle.Observer;

public final class CameraXViewModelRectObserver implements Observer {
    /**
     * This is only handed back to the static handler on each change; the observer never reads or
     * sets it.
     */
    public final androidx.lifecycle.MediatorLiveData liveData;
    public final CameraXViewModel viewModel;

    public CameraXViewModelRectObserver(androidx.lifecycle.MediatorLiveData liveData, CameraXViewModel cameraXViewModel) {
        this.liveData = liveData;
        this.viewModel = cameraXViewModel;
    }

    @Override
    public final void onChanged(Object box) {
        CameraXViewModel.forwardBoxOnRecognition(this.liveData, this.viewModel, (RectF) box);
    }
}
