/*
 * Runnable that, whenever it runs, calls ScanActivityViewModel.resumeScanning for the view model
 * captured when it was built.
 */
package io.talvilia.android.scanner;

public final class ScanViewModelRunnable implements Runnable {
    public final ScanActivityViewModel viewModel;

    public ScanViewModelRunnable(ScanActivityViewModel scanActivityViewModel) {
        this.viewModel = scanActivityViewModel;
    }

    @Override
    public final void run() {
        ScanActivityViewModel.resumeScanning(this.viewModel);
    }
}
