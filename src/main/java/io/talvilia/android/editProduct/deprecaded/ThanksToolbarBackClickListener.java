/*
 * Click listener for the toolbar back control that runs the thanks activity's back-press handling,
 * whichever view was tapped.
 */
package io.talvilia.android.editProduct.deprecaded;

import android.view.View;

public final class ThanksToolbarBackClickListener implements View.OnClickListener {
    public final EditProductThanksActivity activity;

    public ThanksToolbarBackClickListener(EditProductThanksActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
