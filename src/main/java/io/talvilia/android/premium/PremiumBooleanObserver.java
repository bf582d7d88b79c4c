/*
 * LiveData observer that casts each emitted value to Boolean and passes it, with the captured
 * activity, to PremiumActivity.onPurchaseStateChanged.
 */
package io.talvilia.android.premium;

import androidx.lifecycle.Observer;

public final class PremiumBooleanObserver implements Observer {
    public final PremiumActivity activity;

    public PremiumBooleanObserver(PremiumActivity premiumActivity) {
        this.activity = premiumActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        PremiumActivity.onPurchaseStateChanged(this.activity, (Boolean) obj);
    }
}
