/*
 * Provider for the string key of CosmeticIngredientsViewModel, drawn from its KeyModule.
 */
package io.talvilia.android.editProduct.ingredients;

public final class CosmeticIngredientsViewModel_HiltModules_KeyModule_ProvideFactory implements javax.inject.Provider {
    @Override
    public String get() {
        // No new object is built; each call goes through provide() and returns the same literal.
        return provide();
    }

    /**
     * Passes the key string through dagger.internal.Preconditions.d before returning it, on every get() call.
     */
    public static String provide() {
        // The null check would throw NullPointerException for a null provides result. The key is a
        // constant literal, so it never fails here.
        return dagger.internal.Preconditions.checkNotNullFromProvides(CosmeticIngredientsViewModel_HiltModules.KeyModule.provide());
    }

    private static final class InstanceHolder {
        private static final CosmeticIngredientsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CosmeticIngredientsViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
