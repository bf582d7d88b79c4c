package io.talvilia.android.editProduct.camera;

import androidx.lifecycle.Observer;

public final class CameraXViewModelStateObserver implements Observer {
    public final androidx.lifecycle.d0_2 liveData;
    public final CameraXViewModel viewModel;

    public CameraXViewModelStateObserver(androidx.lifecycle.d0_2 liveData, CameraXViewModel cameraXViewModel) {
        this.liveData = liveData;
        this.viewModel = cameraXViewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        // Each Boolean change is passed with the stored live data to the hint-on-picture handler.
        CameraXViewModel.forwardHintOnPicture(this.liveData, this.viewModel, (Boolean) obj);
    }
}
