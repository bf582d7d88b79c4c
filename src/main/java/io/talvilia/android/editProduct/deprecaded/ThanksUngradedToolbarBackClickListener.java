/*
 * Click listener for the toolbar back control that runs the ungraded thanks activity's back-press
 * handling, whichever view was tapped.
 */
package io.talvilia.android.editProduct.deprecaded;

import android.view.View;

public final class ThanksUngradedToolbarBackClickListener implements View.OnClickListener {
    public final EditProductThanksUngradedActivity activity;

    public ThanksUngradedToolbarBackClickListener(EditProductThanksUngradedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
