package io.talvilia.android.editProduct.camera;

import androidx.lifecycle.Observer;

public final class CameraXViewModelBoxOnLoaderObserver implements Observer {
    public final androidx.lifecycle.MediatorLiveData liveData;
    public final CameraXViewModel viewModel;

    public CameraXViewModelBoxOnLoaderObserver(androidx.lifecycle.MediatorLiveData liveData, CameraXViewModel cameraXViewModel) {
        this.liveData = liveData;
        this.viewModel = cameraXViewModel;
    }

    @Override
    public final void onChanged(Object showLoader) {
        // Each Boolean change goes to the box-on-loader handler, along with the live data held
        // here.
        CameraXViewModel.forwardBoxOnLoader(this.liveData, this.viewModel, (Boolean) showLoader);
    }
}
