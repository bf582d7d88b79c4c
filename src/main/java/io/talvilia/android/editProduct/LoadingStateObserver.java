package io.talvilia.android.editProduct;

import androidx.lifecycle.Observer;

/**
 * Passes each emitted Boolean to onSearchModeObserved. Other types fail the cast.
 */
public final class LoadingStateObserver
        implements Observer {

    public final EditProductActivity activity;

    public LoadingStateObserver(EditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object isLoading) {
        EditProductActivity.onSearchModeObserved(this.activity, (Boolean) isLoading);
    }
}
