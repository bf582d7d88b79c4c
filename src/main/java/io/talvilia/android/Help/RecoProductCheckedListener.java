package io.talvilia.android.Help;

import android.widget.CompoundButton;

import io.talvilia.android.Model.Product;

/**
 * Pairs a check listener with one product; each checked-state change passes both, with button and
 * state, to dispatchCheckedChange.
 */
public final class RecoProductCheckedListener implements CompoundButton.OnCheckedChangeListener {
  public final CheckableProductAdapter.ProductCheckListener listener;

  public final Product $product;

  public RecoProductCheckedListener(CheckableProductAdapter.ProductCheckListener listener, Product $product) {
    this.listener = listener;
    this.$product = $product;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    CheckableProductAdapter.CheckableProductViewHolder.dispatchCheckedChange(listener, $product, buttonView, isChecked);}
}
