package io.talvilia.android.account.premiumstate;

/**
 * Forwards back clicks, with the activity and the view, to the activity's handler.
 */
public final class PremiumStateBackClickListener implements android.view.View.OnClickListener {

    public final PremiumStateActivity activity;

    public PremiumStateBackClickListener(PremiumStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        activity.handleBackClick(view);
    }
}
