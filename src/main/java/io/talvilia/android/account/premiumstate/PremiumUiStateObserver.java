package io.talvilia.android.account.premiumstate;

import androidx.lifecycle.Observer;

/**
 * Forwards each emitted UI state to the activity's handler. A null value is passed through unchecked.
 */
public final class PremiumUiStateObserver implements Observer<PremiumUiState> {

    public final PremiumStateActivity activity;

    public PremiumUiStateObserver(PremiumStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(PremiumUiState value) {
        activity.renderState(value);
    }
}
