package io.talvilia.android.editProduct.camera;

import androidx.lifecycle.Observer;

public final class CameraXViewModelBooleanObserver implements Observer {
    public final androidx.lifecycle.d0_2 liveData;
    public final CameraXViewModel viewModel;

    public CameraXViewModelBooleanObserver(androidx.lifecycle.d0_2 liveData, CameraXViewModel cameraXViewModel) {
        this.liveData = liveData;
        this.viewModel = cameraXViewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        // Each Boolean change goes to the box-on-helper handler, along with the live data held
        // here.
        CameraXViewModel.forwardBoxOnHelper(this.liveData, this.viewModel, (Boolean) obj);
    }
}
