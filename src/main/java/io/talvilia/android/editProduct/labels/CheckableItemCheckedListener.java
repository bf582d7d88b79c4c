/*
 * Bridges a CompoundButton's checked-state callback to the static
 * CheckableItemsAdapter.CheckableItemViewHolder.onItemCheckedChanged. It supplies the view holder
 * captured at construction, plus the button and its new state.
 */
package io.talvilia.android.editProduct.labels;

import android.widget.CompoundButton;

public final class CheckableItemCheckedListener implements CompoundButton.OnCheckedChangeListener {
  public final CheckableItemsAdapter.CheckableItemViewHolder checkableItemViewHolder;

  public CheckableItemCheckedListener(
      CheckableItemsAdapter.CheckableItemViewHolder checkableItemViewHolder) {
    this.checkableItemViewHolder = checkableItemViewHolder;
  }

  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    CheckableItemsAdapter.CheckableItemViewHolder.onItemCheckedChanged(this.checkableItemViewHolder, compoundButton, isChecked);
  }
}
