package io.talvilia.android.account.premiumstate;

/**
 * Forwards cancel clicks, with the activity and the view, to the activity's handler.
 */
public final class PremiumStateCancelClickListener implements android.view.View.OnClickListener {

    public final PremiumStateActivity activity;

    public PremiumStateCancelClickListener(PremiumStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        activity.handleCancelClick(view);
    }
}
