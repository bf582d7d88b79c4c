/*
 * Declares the single method through which a component injects members into a
 * CosmeticIngredientsFragment.
 */
package io.talvilia.android.editProduct.ingredients;

public interface CosmeticIngredientsFragment_GeneratedInjector {
    void injectFragment(CosmeticIngredientsFragment cosmeticIngredientsFragment);
}
