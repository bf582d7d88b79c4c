/*
 * Dagger factory for PremiumViewModel's class-name key; checkNotNullFromProvides throws a
 * NullPointerException if that name is ever null.
 */
package io.talvilia.android.premium;

public final class PremiumViewModelKeyProvider implements dagger.internal.Factory<String> {
    @Override
    public String get() {
        return getKey();
    }

    public static String getKey() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(PremiumViewModelClassName.getClassName());
    }
}
