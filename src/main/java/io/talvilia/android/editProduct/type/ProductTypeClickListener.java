/*
 * Click listener made for each bound row: it keeps the adapter and the row position, and passes
 * each click with its view to ProductTypeAdapter.dispatchClick.
 */
package io.talvilia.android.editProduct.type;

import android.view.View;

public final class ProductTypeClickListener implements View.OnClickListener {
    public final ProductTypeAdapter adapter;

    public final int position;

    public ProductTypeClickListener(ProductTypeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View v) {
        ProductTypeAdapter.dispatchClick(adapter, position, v);
    }
}
