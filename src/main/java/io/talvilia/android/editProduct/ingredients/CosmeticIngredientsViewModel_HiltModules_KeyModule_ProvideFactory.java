package io.talvilia.android.editProduct.ingredients;

public final class CosmeticIngredientsViewModel_HiltModules_KeyModule_ProvideFactory implements gk.a_2 {
    @Override
    public String get() {
        return provide();
    }

    /**
     * Passes the key string through ph.b_2.d before returning it, on every get() call.
     */
    public static String provide() {
        return ph.b_2.d(CosmeticIngredientsViewModel_HiltModules.KeyModule.provide());
    }

    private static final class InstanceHolder {
        private static final CosmeticIngredientsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CosmeticIngredientsViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
