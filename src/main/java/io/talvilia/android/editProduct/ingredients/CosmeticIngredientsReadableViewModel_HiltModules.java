/*
 * Holds two nested module classes for CosmeticIngredientsReadableViewModel; all three classes have
 * private constructors and cannot be instantiated.
 */
package io.talvilia.android.editProduct.ingredients;

public final class CosmeticIngredientsReadableViewModel_HiltModules {

    public abstract static class BindsModule {
        private BindsModule() {
        }
    }

    public static final class KeyModule {
        private KeyModule() {
        }

        /**
         * Returns a literal spelling out the view model's fully qualified class name; it is not
         * computed from the class object.
         */
        public static String provide() {
            return "io.talvilia.android.editProduct.ingredients.CosmeticIngredientsReadableViewModel";
        }
    }

    private CosmeticIngredientsReadableViewModel_HiltModules() {
    }
}
