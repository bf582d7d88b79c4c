/*
 * Declares the single method through which a component injects members into a
 * CosmeticIngredientsReadableFragment.
 */
package io.talvilia.android.editProduct.ingredients;

public interface CosmeticIngredientsReadableFragment_GeneratedInjector {
    void injectFragment(CosmeticIngredientsReadableFragment cosmeticIngredientsReadableFragment);
}
