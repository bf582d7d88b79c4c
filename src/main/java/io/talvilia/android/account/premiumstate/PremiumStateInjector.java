package io.talvilia.android.account.premiumstate;

// Field injection for PremiumStateActivity
public interface PremiumStateInjector {
    /**
     * The base activity casts its generated component to this type before injecting.
     */
    void inject(PremiumStateActivity activity);
}
