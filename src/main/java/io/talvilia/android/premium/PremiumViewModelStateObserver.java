/*
 * LiveData observer that casts each value to PremiumViewModel.Price and passes it, with the
 * captured activity, to PremiumActivity.onSummaryChanged.
 */
package io.talvilia.android.premium;

import androidx.lifecycle.Observer;

public final class PremiumViewModelStateObserver implements Observer {
    public final PremiumActivity activity;

    public PremiumViewModelStateObserver(PremiumActivity premiumActivity) {
        this.activity = premiumActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        PremiumActivity.onSummaryChanged(this.activity, (PremiumViewModel.Price) obj);
    }
}
