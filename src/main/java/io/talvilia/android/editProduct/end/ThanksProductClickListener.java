/*
 * Click listener that calls the static ThanksActivity.onDoneClick. It passes a product, the
 * activity and a barcode, all fixed at construction, together with the clicked view.
 */
package io.talvilia.android.editProduct.end;

import android.view.View;

import io.talvilia.android.Model.Product;

public final class ThanksProductClickListener implements View.OnClickListener {
    /**
     * Held by reference, so changes made to this product before the click are what onDoneClick
     * sees.
     */
    public final Product product;
    public final ThanksActivity activity;
    public final String barcode;

    public ThanksProductClickListener(Product product, ThanksActivity activity, String barcode) {
        this.product = product;
        this.activity = activity;
        this.barcode = barcode;
    }

    @Override
    public final void onClick(View v) {
        ThanksActivity.onDoneClick(this.product, this.activity, this.barcode, v);
    }
}
