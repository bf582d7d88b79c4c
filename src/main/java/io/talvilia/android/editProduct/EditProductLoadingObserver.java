/*
 * A LiveData observer that hands each value to a static EditProductActivity method, together with
 * the activity it was built with.
 */
package io.talvilia.android.editProduct;

import androidx.lifecycle.Observer;

/**
 * Passes each emitted Integer to updateProgressDialog on the held activity.
 */
public final class EditProductLoadingObserver
        implements Observer {

    public final EditProductActivity activity;

    public EditProductLoadingObserver(EditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object messageRes) {
        // A null value passes the cast as null; any non-Integer value throws ClassCastException
        // here.
        EditProductActivity.updateProgressDialog(this.activity, (Integer) messageRes);
    }
}
