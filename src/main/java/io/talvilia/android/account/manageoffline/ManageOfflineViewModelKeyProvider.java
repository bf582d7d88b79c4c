/*
 * Dagger factory that provides the ManageOfflineViewModel class name string; get and the static
 * getter both return it after Dagger's not-null check.
 */
package io.talvilia.android.account.manageoffline;

public final class ManageOfflineViewModelKeyProvider implements dagger.internal.Factory<String> {
    @Override
    public String get() {
        return getViewModelKey();
    }

    public static String getViewModelKey() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(ManageOfflineViewModelName.getViewModelClassName());
    }
}
