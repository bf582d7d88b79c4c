/*
 * Click listener that answers a tap by running the ungraded thanks activity's back-press handling,
 * the same action as its toolbar back listener.
 */
package io.talvilia.android.editProduct.deprecaded;

import android.view.View;

public final class ThanksUngradedNextClickListener implements View.OnClickListener {
    public final EditProductThanksUngradedActivity activity;

    public ThanksUngradedNextClickListener(EditProductThanksUngradedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
