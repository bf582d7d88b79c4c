/*
 * A LiveData observer that hands each value to a static EditProductActivity method, together with
 * the activity it was built with.
 */
package io.talvilia.android.editProduct;

import androidx.lifecycle.Observer;

/**
 * Passes each emitted Runnable to setSpecialAction on the held activity.
 */
public final class EditProductToolbarActionObserver
        implements Observer {

    public final EditProductActivity activity;

    public EditProductToolbarActionObserver(EditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object runnable) {
        // A null value passes the cast as null; any non-Runnable value throws ClassCastException
        // here.
        EditProductActivity.setSpecialAction(this.activity, (Runnable) runnable);
    }
}
