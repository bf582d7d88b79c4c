/*
 * View click handler that forwards the clicked view and the captured activity to
 * PremiumActivity.onBackButtonClicked.
 */
package io.talvilia.android.premium;

import android.view.View;

public final class PremiumClickListener implements View.OnClickListener {
    public final PremiumActivity activity;

    public PremiumClickListener(PremiumActivity premiumActivity) {
        this.activity = premiumActivity;
    }

    @Override
    public final void onClick(View view) {
        PremiumActivity.onBackButtonClicked(this.activity, view);
    }
}
