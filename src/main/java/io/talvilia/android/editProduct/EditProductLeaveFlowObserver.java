/*
 * A LiveData observer that hands each value to a static EditProductActivity method, together with
 * the activity it was built with.
 */
package io.talvilia.android.editProduct;

import androidx.lifecycle.Observer;

/**
 * Passes each emitted Boolean to onLeaveFlowRequested on the held activity.
 */
public final class EditProductLeaveFlowObserver
        implements Observer {

    public final EditProductActivity activity;

    public EditProductLeaveFlowObserver(EditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object shouldLeaveEditFlow) {
        // A null value passes the cast as null; any non-Boolean value throws ClassCastException
        // here.
        EditProductActivity.onLeaveFlowRequested(this.activity, (Boolean) shouldLeaveEditFlow);
    }
}
