/*
 * An observer that holds a MediatorLiveData and a CameraXViewModel. Each value it receives is cast
 * to RectF and passed with both to CameraXViewModel.forwardHintOnBox.
 */
package io.talvilia.android.editProduct.camera;

import android.graphics.RectF;

import androidx.lifecycle.Observer;

public final class CameraXViewModelCropObserver implements Observer {
    /**
     * This is only handed back to the static handler on each change; the observer itself never
     * reads or sets it.
     */
    public final androidx.lifecycle.MediatorLiveData liveData;
    public final CameraXViewModel viewModel;

    public CameraXViewModelCropObserver(androidx.lifecycle.MediatorLiveData liveData, CameraXViewModel cameraXViewModel) {
        this.liveData = liveData;
        this.viewModel = cameraXViewModel;
    }

    @Override
    public final void onChanged(Object box) {
        CameraXViewModel.forwardHintOnBox(this.liveData, this.viewModel, (RectF) box);
    }
}
