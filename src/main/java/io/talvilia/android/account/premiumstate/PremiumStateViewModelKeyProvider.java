package io.talvilia.android.account.premiumstate;

import keys.ClassNameHasher;
import provider.Provider;

public final class PremiumStateViewModelKeyProvider implements Provider {
    /**
     * Derived only from the name string, so changing that string changes the key.
     */
    public static String getViewModelKey() {
        return ClassNameHasher.hash(PremiumStateViewModelName.getViewModelClassName());
    }
}
