/*
 * Passes every checked-state change of the bound button, with that button and its new state, to
 * the view holder's updateSelectionViews.
 */
package io.talvilia.android.Help;

import android.widget.CompoundButton;

public final class RecoCheckedListener implements CompoundButton.OnCheckedChangeListener {
  public final CheckableProductAdapter.CheckableProductViewHolder holder;

  public RecoCheckedListener(CheckableProductAdapter.CheckableProductViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    holder.updateSelectionViews(buttonView, isChecked);}
}
