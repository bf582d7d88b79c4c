/*
 * LiveData observer that casts each value to Boolean and forwards it, with the captured activity,
 * to PremiumActivity.onLoadingChanged.
 */
package io.talvilia.android.premium;

import androidx.lifecycle.Observer;

public final class PremiumLoadingObserver implements Observer {
    public final PremiumActivity activity;

    public PremiumLoadingObserver(PremiumActivity premiumActivity) {
        this.activity = premiumActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        PremiumActivity.onLoadingChanged(this.activity, (Boolean) obj);
    }
}
