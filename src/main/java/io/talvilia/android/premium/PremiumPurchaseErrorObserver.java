/*
 * LiveData observer that casts each emitted value to PurchaseException and hands it, with the
 * captured activity, to PremiumActivity.onPurchaseError; a value of any other type throws
 * ClassCastException.
 */
package io.talvilia.android.premium;

import androidx.lifecycle.Observer;

import io.talvilia.android.premium.billing.PurchaseException;

public final class PremiumPurchaseErrorObserver implements Observer {
    public final PremiumActivity activity;

    public PremiumPurchaseErrorObserver(PremiumActivity premiumActivity) {
        this.activity = premiumActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        PremiumActivity.onPurchaseError(this.activity, (PurchaseException) obj);
    }
}
