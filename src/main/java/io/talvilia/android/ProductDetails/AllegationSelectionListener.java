/*
 * Adapts the allegation adapter's click callback to the cosmetic details sheet. Each clicked
 * allegation goes to CosmeticDetailsSheet.invokeOpenAllegation together with the sheet captured at
 * construction.
 */
package io.talvilia.android.ProductDetails;

import io.talvilia.android.Model.CosmeticProduct;

public final class AllegationSelectionListener implements AllegationAdapter.OnAllegationClickListener {
    public final CosmeticDetailsSheet sheet;

    public AllegationSelectionListener(CosmeticDetailsSheet cosmeticDetailsSheet) {
        this.sheet = cosmeticDetailsSheet;
    }

    @Override
    public final void onAllegationClick(CosmeticProduct.Allegation allegation) {
        CosmeticDetailsSheet.invokeOpenAllegation(this.sheet, allegation);
    }
}
