/*
 * Casts each observed value to Exception and passes it to
 * EditProductActivity.dispatchProductSaveError with the held activity.
 */
package io.talvilia.android.editProduct;

import androidx.lifecycle.Observer;

public final class ErrorObserver
        implements Observer {

    public final EditProductActivity activity;

    public ErrorObserver(EditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object e) {
        EditProductActivity.dispatchProductSaveError(this.activity, (Exception) e);
    }
}
