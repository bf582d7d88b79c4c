/*
 * A LiveData observer that hands each value to a static EditProductActivity method, together with
 * the activity it was built with.
 */
package io.talvilia.android.editProduct;

import androidx.lifecycle.Observer;

/**
 * Passes each emitted Integer to setSpecialActionText on the held activity.
 */
public final class EditProductToolbarActionTextObserver
        implements Observer {

    public final EditProductActivity activity;

    public EditProductToolbarActionTextObserver(EditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object textRes) {
        // A null value passes the cast as null; any non-Integer value throws ClassCastException
        // here.
        EditProductActivity.setSpecialActionText(this.activity, (Integer) textRes);
    }
}
