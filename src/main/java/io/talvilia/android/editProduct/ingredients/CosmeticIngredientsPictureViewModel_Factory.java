/*
 * Provider that builds CosmeticIngredientsPictureViewModel with its no-argument constructor.
 */
package io.talvilia.android.editProduct.ingredients;

public final class CosmeticIngredientsPictureViewModel_Factory implements javax.inject.Provider {
    @Override
    public CosmeticIngredientsPictureViewModel get() {
        // Nothing is cached: every get() call returns a new view model, and any reuse depends on
        // the caller keeping the result.
        return newInstance();
    }

    public static CosmeticIngredientsPictureViewModel newInstance() {
        return new CosmeticIngredientsPictureViewModel();
    }

    private static final class InstanceHolder {
        private static final CosmeticIngredientsPictureViewModel_Factory INSTANCE = new CosmeticIngredientsPictureViewModel_Factory();
    }
}
