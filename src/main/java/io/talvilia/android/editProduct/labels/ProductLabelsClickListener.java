/*
 * Forwards each click to ProductLabelsFragment.onSaveClicked with the captured fragment and the
 * clicked view.
 */
package io.talvilia.android.editProduct.labels;

import android.view.View;

public final class ProductLabelsClickListener implements View.OnClickListener {
  public final ProductLabelsFragment fragment;

  public ProductLabelsClickListener(ProductLabelsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    ProductLabelsFragment.onSaveClicked(this.fragment, view);
  }
}
