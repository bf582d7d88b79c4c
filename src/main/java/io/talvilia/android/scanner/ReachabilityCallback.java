/*
 * RxJava consumer that passes each emitted Boolean, with the captured view model, to
 * ScanActivityViewModel.updateConnectionState; it is a plain forwarder with no state of its own.
 */
package io.talvilia.android.scanner;

import io.reactivex.functions.Consumer;

public final class ReachabilityCallback implements Consumer<Boolean> {
    public final ScanActivityViewModel viewModel;

    public ReachabilityCallback(ScanActivityViewModel scanActivityViewModel) {
        this.viewModel = scanActivityViewModel;
    }

    @Override
    public final void accept(Boolean reachable) {
        ScanActivityViewModel.updateConnectionState(this.viewModel, reachable);
    }
}
