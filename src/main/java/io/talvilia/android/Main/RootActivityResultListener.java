/*
 * Adapts ReferralRepository's intent-response callback to RootActivity.onReferralResponse, adding
 * the activity and the enabled flag fixed at construction.
 */
package io.talvilia.android.Main;

public final class RootActivityResultListener implements app.presentation.ReferralRepository.IntentResponseListener {
    public final RootActivity activity;
    public final boolean enabled;

    public RootActivityResultListener(RootActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public final void onResponse(boolean isInvite, boolean isNewInstall, String jwt, Exception error) {
        // The invite flag, new-install flag, token and error are passed through unchanged; the
        // error may accompany any combination of them.
        RootActivity.onReferralResponse(this.activity, this.enabled, isInvite, isNewInstall, jwt, error);
    }
}
