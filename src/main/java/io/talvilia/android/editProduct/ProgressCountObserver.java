package io.talvilia.android.editProduct;

import androidx.lifecycle.Observer;

/**
 * Passes each emitted Integer to setSpecialActionText on the held activity.
 */
public final class ProgressCountObserver
        implements Observer {

    public final EditProductActivity activity;

    public ProgressCountObserver(EditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object saving) {
        EditProductActivity.setSpecialActionText(this.activity, (Integer) saving);
    }
}
