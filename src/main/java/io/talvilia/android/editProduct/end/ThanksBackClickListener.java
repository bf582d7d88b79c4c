/*
 * Click listener that calls the static ThanksActivity.onBackClick with the activity and the
 * clicked view.
 */
package io.talvilia.android.editProduct.end;

import android.view.View;

public final class ThanksBackClickListener implements View.OnClickListener {
    public final ThanksActivity activity;

    public ThanksBackClickListener(ThanksActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ThanksActivity.onBackClick(this.activity, v);
    }
}
