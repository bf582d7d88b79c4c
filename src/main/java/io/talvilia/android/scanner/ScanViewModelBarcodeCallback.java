package io.talvilia.android.scanner;

import listeners.ResultListener;

/**
 * The raw result is cast to Boolean. A null result passes through unchanged.
 */
public final class ScanViewModelBarcodeCallback implements ResultListener {
    public final ScanActivityViewModel viewModel;

    public ScanViewModelBarcodeCallback(ScanActivityViewModel scanActivityViewModel) {
        this.viewModel = scanActivityViewModel;
    }

    @Override
    public final void onResult(Object obj) {
        ScanActivityViewModel.updateConnectionState(this.viewModel, (Boolean) obj);
    }
}
