/*
 * A LiveData observer bound to one EditProductActivity. Each value is cast to Throwable and passed
 * with the activity to dispatchOcrError; a value of any other type throws ClassCastException.
 */
package io.talvilia.android.editProduct;

import androidx.lifecycle.Observer;

public final class EditProductErrorObserver implements Observer {
    public final EditProductActivity activity;

    public EditProductErrorObserver(EditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object error) {
        EditProductActivity.dispatchOcrError(this.activity, (Throwable) error);
    }
}
