package io.talvilia.android.editProduct.camera;

import androidx.lifecycle.Observer;

public final class CameraXViewModelHintOnSavingObserver implements Observer {
    public final androidx.lifecycle.MediatorLiveData liveData;
    public final CameraXViewModel viewModel;

    public CameraXViewModelHintOnSavingObserver(androidx.lifecycle.MediatorLiveData liveData, CameraXViewModel cameraXViewModel) {
        this.liveData = liveData;
        this.viewModel = cameraXViewModel;
    }

    @Override
    public final void onChanged(Object isSaving) {
        // Each Boolean change is passed with the stored live data to the hint-on-saving handler.
        CameraXViewModel.forwardHintOnSaving(this.liveData, this.viewModel, (Boolean) isSaving);
    }
}
