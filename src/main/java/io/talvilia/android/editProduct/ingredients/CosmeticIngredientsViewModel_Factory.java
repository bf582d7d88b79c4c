/*
 * Provider that builds CosmeticIngredientsViewModel using its no-argument constructor.
 */
package io.talvilia.android.editProduct.ingredients;

public final class CosmeticIngredientsViewModel_Factory implements javax.inject.Provider {
    @Override
    public CosmeticIngredientsViewModel get() {
        // Nothing is kept between calls, so each get() hands back a new view model.
        return newInstance();
    }

    public static CosmeticIngredientsViewModel newInstance() {
        return new CosmeticIngredientsViewModel();
    }

    private static final class InstanceHolder {
        private static final CosmeticIngredientsViewModel_Factory INSTANCE = new CosmeticIngredientsViewModel_Factory();
    }
}
