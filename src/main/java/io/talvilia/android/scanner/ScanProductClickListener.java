/*
 * Click handler that fixes a barcode and a Product when it is built, so a later click acts on
 * those values and not on newer ones. It passes them, along with the activity and the clicked
 * view, to ScanActivity.onProductActionStatic.
 */
package io.talvilia.android.scanner;

import android.view.View;

import io.talvilia.android.Model.Product;

public final class ScanProductClickListener implements View.OnClickListener {
    public final ScanActivity activity;
    public final String barcode;
    public final Product product;

    public ScanProductClickListener(ScanActivity scanActivity, String barcode, Product product) {
        this.activity = scanActivity;
        this.barcode = barcode;
        this.product = product;
    }

    @Override
    public final void onClick(View view) {
        ScanActivity.onProductActionStatic(this.activity, this.barcode, this.product, view);
    }
}
