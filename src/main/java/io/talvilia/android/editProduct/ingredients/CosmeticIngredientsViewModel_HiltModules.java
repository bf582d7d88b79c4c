/*
 * Collects two nested module classes for CosmeticIngredientsViewModel; private constructors block
 * instantiation of the outer class and both nested classes.
 */
package io.talvilia.android.editProduct.ingredients;

public final class CosmeticIngredientsViewModel_HiltModules {

    public abstract static class BindsModule {
        private BindsModule() {
        }
    }

    public static final class KeyModule {
        private KeyModule() {
        }

        /**
         * The key is a literal matching the view model's fully qualified class name, not a value
         * taken from the class.
         */
        public static String provide() {
            return "io.talvilia.android.editProduct.ingredients.CosmeticIngredientsViewModel";
        }
    }

    private CosmeticIngredientsViewModel_HiltModules() {
    }
}
