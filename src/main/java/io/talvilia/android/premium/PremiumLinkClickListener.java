/*
 * Click handler that forwards the clicked view and the captured activity to
 * PremiumActivity.onUpgradeButtonClicked, keeping the click logic in that static method.
 */
package io.talvilia.android.premium;

import android.view.View;

public final class PremiumLinkClickListener implements View.OnClickListener {
    public final PremiumActivity activity;

    public PremiumLinkClickListener(PremiumActivity premiumActivity) {
        this.activity = premiumActivity;
    }

    @Override
    public final void onClick(View view) {
        PremiumActivity.onUpgradeButtonClicked(this.activity, view);
    }
}
