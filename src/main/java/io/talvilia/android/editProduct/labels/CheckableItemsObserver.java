/*
 * Observer that passes each emitted value, cast to List, to
 * ProductLabelsFragment.onCheckableItemsChanged along with the adapter and fragment it holds.
 */
package io.talvilia.android.editProduct.labels;

import androidx.lifecycle.Observer;

import java.util.List;

public final class CheckableItemsObserver implements Observer {
  public final CheckableItemsAdapter adapter;

  public final ProductLabelsFragment fragment;

  public CheckableItemsObserver(CheckableItemsAdapter adapter, ProductLabelsFragment fragment) {
    this.adapter = adapter;
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object labels) {
    ProductLabelsFragment.onCheckableItemsChanged(this.adapter, this.fragment, (List)labels);
  }
}
