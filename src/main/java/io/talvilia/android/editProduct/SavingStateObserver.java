package io.talvilia.android.editProduct;

import androidx.lifecycle.Observer;

/**
 * Passes each emitted Boolean to onLeaveFlowRequested on the held activity.
 */
public final class SavingStateObserver
        implements Observer {

    public final EditProductActivity activity;

    public SavingStateObserver(EditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object isSaving) {
        EditProductActivity.onLeaveFlowRequested(this.activity, (Boolean) isSaving);
    }
}
