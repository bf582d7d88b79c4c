package io.talvilia.android.account.referral;

import keys.ClassNameHasher;
import provider.Provider;

public final class NewRefereeViewModelKeyProvider implements Provider {
    /**
     * Derived only from the name string, so changing that string changes the key.
     */
    public static String getViewModelKey() {
        return ClassNameHasher.hash(NewRefereeViewModelName.getViewModelClassName());
    }
}
