package io.talvilia.android.account.referral;

// Field injection for NewRefereeActivity
public interface NewRefereeInjector {
    /**
     * The base activity casts its generated component to this type before injecting.
     */
    void inject(NewRefereeActivity activity);
}
