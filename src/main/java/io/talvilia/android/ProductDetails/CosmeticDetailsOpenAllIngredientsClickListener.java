/*
 * Forwards each view click to CosmeticDetailsSheet.invokeOpenAllIngredients, passing the sheet
 * captured at construction and the clicked view. The listener keeps no other state.
 */
package io.talvilia.android.ProductDetails;

import android.view.View;

public final class CosmeticDetailsOpenAllIngredientsClickListener implements View.OnClickListener {
    public final CosmeticDetailsSheet sheet;

    public CosmeticDetailsOpenAllIngredientsClickListener(CosmeticDetailsSheet cosmeticDetailsSheet) {
        this.sheet = cosmeticDetailsSheet;
    }

    @Override
    public final void onClick(View view) {
        CosmeticDetailsSheet.invokeOpenAllIngredients(this.sheet, view);
    }
}
