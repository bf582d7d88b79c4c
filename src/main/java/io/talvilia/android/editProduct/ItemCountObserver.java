package io.talvilia.android.editProduct;

import androidx.lifecycle.Observer;

/**
 * Passes each emitted Integer to updateProgressDialog on the held activity.
 */
public final class ItemCountObserver
        implements Observer {

    public final EditProductActivity activity;

    public ItemCountObserver(EditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object count) {
        EditProductActivity.updateProgressDialog(this.activity, (Integer) count);
    }
}
