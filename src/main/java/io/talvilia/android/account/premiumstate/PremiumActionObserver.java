package io.talvilia.android.account.premiumstate;

import androidx.lifecycle.Observer;

/**
 * Forwards each emitted action to the activity's handler. A null value is passed through unchecked.
 */
public final class PremiumActionObserver implements Observer<PremiumAction> {

    public final PremiumStateActivity activity;

    public PremiumActionObserver(PremiumStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(PremiumAction value) {
        activity.handleAction(value);
    }
}
