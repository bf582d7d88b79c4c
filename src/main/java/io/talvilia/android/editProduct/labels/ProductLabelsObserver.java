/*
 * Observer that casts each emitted value to List and hands it, with the captured fragment, to
 * ProductLabelsFragment.onLabelsChanged. A non-List value throws ClassCastException.
 */
package io.talvilia.android.editProduct.labels;

import androidx.lifecycle.Observer;

import java.util.List;

public final class ProductLabelsObserver implements Observer {
  public final ProductLabelsFragment fragment;

  public ProductLabelsObserver(ProductLabelsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object labels) {
    ProductLabelsFragment.onLabelsChanged(this.fragment, (List)labels);
  }
}
