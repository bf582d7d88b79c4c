/*
 * Provider that creates IngredientsPictureViewModel through its no-argument constructor.
 */
package io.talvilia.android.editProduct.ingredients;

public final class IngredientsPictureViewModel_Factory implements javax.inject.Provider {
    @Override
    public IngredientsPictureViewModel get() {
        // Each call yields a new instance, and the factory holds no reference to it.
        return newInstance();
    }

    public static IngredientsPictureViewModel newInstance() {
        return new IngredientsPictureViewModel();
    }

    private static final class InstanceHolder {
        private static final IngredientsPictureViewModel_Factory INSTANCE = new IngredientsPictureViewModel_Factory();
    }
}
