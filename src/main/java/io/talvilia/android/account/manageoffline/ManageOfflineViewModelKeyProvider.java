package io.talvilia.android.account.manageoffline;

import keys.ClassNameHasher;
import provider.Provider;

public final class ManageOfflineViewModelKeyProvider implements Provider {
    /**
     * Derived only from the name string, so changing that string changes the key.
     */
    public static String getViewModelKey() {
        return ClassNameHasher.hash(ManageOfflineViewModelName.getViewModelClassName());
    }
}
