package io.talvilia.android.Main;

public final class RootActivityResultListener implements app.presentation.ReferralRepository.IntentResponseListener {
    public final RootActivity activity;
    public final boolean enabled;

    public RootActivityResultListener(RootActivity activity, boolean z) {
        this.activity = activity;
        this.enabled = z;
    }

    @Override
    public final void onResponse(boolean z, boolean z2, String str, Exception exc) {
        RootActivity.onReferralResponse(this.activity, this.enabled, z, z2, str, exc);
    }
}
