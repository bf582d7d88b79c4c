package io.talvilia.android.editProduct.ingredients;

public final class CosmeticIngredientsPictureViewModel_HiltModules_KeyModule_ProvideFactory implements gk.a_2 {
    @Override
    public String get() {
        return provide();
    }

    /**
     * Passes the key string through ph.b_2.d before returning it. get() repeats this on every
     * call.
     */
    public static String provide() {
        return ph.b_2.d(CosmeticIngredientsPictureViewModel_HiltModules.KeyModule.provide());
    }

    private static final class InstanceHolder {
        private static final CosmeticIngredientsPictureViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CosmeticIngredientsPictureViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
