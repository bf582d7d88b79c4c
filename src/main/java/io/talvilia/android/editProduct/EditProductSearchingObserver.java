/*
 * Casts each observed value to Boolean and passes it, with the held activity, to
 * EditProductActivity.onSearchModeObserved.
 */
package io.talvilia.android.editProduct;

import androidx.lifecycle.Observer;

public final class EditProductSearchingObserver
        implements Observer {

    public final EditProductActivity activity;

    public EditProductSearchingObserver(EditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object isSearching) {
        EditProductActivity.onSearchModeObserved(this.activity, (Boolean) isSearching);
    }
}
