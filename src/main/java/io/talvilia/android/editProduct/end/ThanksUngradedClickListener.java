/*
 * Click listener that calls the static ThanksUngradedActivity.onBackClick with the activity and
 * the clicked view.
 */
package io.talvilia.android.editProduct.end;

import android.view.View;

public final class ThanksUngradedClickListener implements View.OnClickListener {
    public final ThanksUngradedActivity activity;

    public ThanksUngradedClickListener(ThanksUngradedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ThanksUngradedActivity.onBackClick(this.activity, v);
    }
}
