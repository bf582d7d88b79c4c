/*
 * LiveData observer that casts each value to Integer and forwards it, with the captured activity,
 * to PremiumActivity.onCarrotStateChanged.
 */
package io.talvilia.android.premium;

import androidx.lifecycle.Observer;

public final class PremiumIntegerObserver implements Observer {
    public final PremiumActivity activity;

    public PremiumIntegerObserver(PremiumActivity premiumActivity) {
        this.activity = premiumActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        PremiumActivity.onCarrotStateChanged(this.activity, (Integer) obj);
    }
}
