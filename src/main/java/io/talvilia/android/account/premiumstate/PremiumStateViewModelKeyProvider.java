/*
 * Dagger factory that provides the PremiumStateViewModel class name string; get and the static
 * getter both return it after Dagger's not-null check.
 */
package io.talvilia.android.account.premiumstate;

public final class PremiumStateViewModelKeyProvider implements dagger.internal.Factory<String> {
    @Override
    public String get() {
        return getViewModelKey();
    }

    public static String getViewModelKey() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(PremiumStateViewModelName.getViewModelClassName());
    }
}
