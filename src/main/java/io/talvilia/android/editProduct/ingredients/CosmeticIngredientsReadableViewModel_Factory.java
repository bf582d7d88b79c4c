/*
 * Provider that creates CosmeticIngredientsReadableViewModel through its no-argument constructor.
 */
package io.talvilia.android.editProduct.ingredients;

public final class CosmeticIngredientsReadableViewModel_Factory implements javax.inject.Provider {
    @Override
    public CosmeticIngredientsReadableViewModel get() {
        // Each get() call builds a separate view model; the factory keeps no reference, so any
        // sharing is up to the caller.
        return newInstance();
    }

    public static CosmeticIngredientsReadableViewModel newInstance() {
        return new CosmeticIngredientsReadableViewModel();
    }

    private static final class InstanceHolder {
        private static final CosmeticIngredientsReadableViewModel_Factory INSTANCE = new CosmeticIngredientsReadableViewModel_Factory();
    }
}
