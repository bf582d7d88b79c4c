/*
 * Casts each observed value to Progression and passes it to EditProductActivity.updateProgressBar,
 * along with the view and activity captured at construction; the view goes first in the call.
 */
package io.talvilia.android.editProduct;

import android.view.View;

import androidx.lifecycle.Observer;

public final class ProgressViewObserver
        implements Observer {

    public final View view;
    public final EditProductActivity activity;

    public ProgressViewObserver(View view, EditProductActivity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object progress) {
        EditProductActivity.updateProgressBar(this.view, this.activity, (Progression) progress);
    }
}
