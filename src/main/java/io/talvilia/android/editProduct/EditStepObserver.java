/*
 * Casts each observed value to EditStep and hands it to EditProductActivity.showEditStep for the
 * held activity.
 */
package io.talvilia.android.editProduct;

import androidx.lifecycle.Observer;

public final class EditStepObserver
        implements Observer {

    public final EditProductActivity activity;

    public EditStepObserver(EditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object editStep) {
        EditProductActivity.showEditStep(this.activity, (EditStep) editStep);
    }
}
