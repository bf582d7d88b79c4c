/*
 * An observer that holds a MediatorLiveData and a CameraXViewModel. Each value it receives is cast
 * to Boolean and passed with both to CameraXViewModel.forwardHintOnLoader.
 */
package io.talvilia.android.editProduct.camera;

import androidx.lifecycle.Observer;

public final class CameraXViewModelHintOnLoaderObserver implements Observer {
    /**
     * This is only handed back to the static handler on each change; the observer never reads or
     * sets it.
     */
    public final androidx.lifecycle.MediatorLiveData liveData;
    public final CameraXViewModel viewModel;

    public CameraXViewModelHintOnLoaderObserver(androidx.lifecycle.MediatorLiveData liveData, CameraXViewModel cameraXViewModel) {
        this.liveData = liveData;
        this.viewModel = cameraXViewModel;
    }

    @Override
    public final void onChanged(Object showLoader) {
        CameraXViewModel.forwardHintOnLoader(this.liveData, this.viewModel, (Boolean) showLoader);
    }
}
