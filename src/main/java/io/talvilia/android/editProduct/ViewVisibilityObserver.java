/*
 * Casts each observed value to Boolean and hands it, with the held view, to
 * EditProductActivity.setCloseButtonState.
 */
package io.talvilia.android.editProduct;

import android.view.View;

import androidx.lifecycle.Observer;

public final class ViewVisibilityObserver
        implements Observer {

    public final View view;

    public ViewVisibilityObserver(View view) {
        this.view = view;
    }

    @Override
    public final void onChanged(final Object isFirstRun) {
        EditProductActivity.setCloseButtonState(this.view, (Boolean) isFirstRun);
    }
}
