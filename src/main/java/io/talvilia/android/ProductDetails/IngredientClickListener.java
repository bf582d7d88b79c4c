/*
 * Bridges the ingredient adapter's click callback to the cosmetic details sheet. Each clicked
 * ingredient goes to CosmeticDetailsSheet.invokeShowIngredientDetails along with the sheet and the
 * view captured at construction.
 */
package io.talvilia.android.ProductDetails;

import android.view.View;

import io.talvilia.android.Model.Ingredient;

public final class IngredientClickListener implements IngredientAdapter.OnIngredientClickListener {
    public final CosmeticDetailsSheet sheet;
    /**
     * The view fixed at construction, not anything supplied by the click, is what reaches the
     * sheet.
     */
    public final View view;

    public IngredientClickListener(CosmeticDetailsSheet cosmeticDetailsSheet, View view) {
        this.sheet = cosmeticDetailsSheet;
        this.view = view;
    }

    @Override
    public final void onIngredientClick(Ingredient ingredient) {
        CosmeticDetailsSheet.invokeShowIngredientDetails(this.sheet, this.view, ingredient);
    }
}
