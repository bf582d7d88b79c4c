package io.talvilia.android.Help;

import android.widget.CompoundButton;

import io.talvilia.android.Model.Product;

/**
 * Pairs a check listener with one product; each checked-state change reports that product and its
 * new state to the listener.
 */
public final class RecoProductCheckedListener implements CompoundButton.OnCheckedChangeListener {
  public final CheckableProductAdapter.OnProductCheckedListener listener;

  public final Product $product;

  public RecoProductCheckedListener(CheckableProductAdapter.OnProductCheckedListener listener, Product $product) {
    this.listener = listener;
    this.$product = $product;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // With a null listener the selection is still drawn but never reported.
    if (listener != null) {
      listener.onProductChecked($product, isChecked);
    }}
}
