/*
 * Provider for the string key of CosmeticIngredientsReadableViewModel, read from its KeyModule.
 */
package io.talvilia.android.editProduct.ingredients;

public final class CosmeticIngredientsReadableViewModel_HiltModules_KeyModule_ProvideFactory implements javax.inject.Provider {
    @Override
    public String get() {
        // Allocates nothing; every call goes through provide() and yields the same literal.
        return provide();
    }

    /**
     * Passes the key string through dagger.internal.Preconditions.d before returning it. get() repeats this on every
     * call.
     */
    public static String provide() {
        // A null from a provides method would raise NullPointerException here. The key comes from
        // a string literal, so the check always passes.
        return dagger.internal.Preconditions.checkNotNullFromProvides(CosmeticIngredientsReadableViewModel_HiltModules.KeyModule.provide());
    }

    private static final class InstanceHolder {
        private static final CosmeticIngredientsReadableViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CosmeticIngredientsReadableViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
