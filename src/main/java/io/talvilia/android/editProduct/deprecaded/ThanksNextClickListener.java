/*
 * Click listener that answers a tap by running the thanks activity's back-press handling, the same
 * action as the toolbar back listener.
 */
package io.talvilia.android.editProduct.deprecaded;

import android.view.View;

public final class ThanksNextClickListener implements View.OnClickListener {
    public final EditProductThanksActivity activity;

    public ThanksNextClickListener(EditProductThanksActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
