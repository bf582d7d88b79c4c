package io.talvilia.android.Help;

import android.view.View;

/**
 * Forwards row clicks to toggleChecked of the view holder this was built for.
 */
public final class RecoProductToggleClickListener implements View.OnClickListener {
  public final CheckableProductAdapter.CheckableProductViewHolder holder;

  public RecoProductToggleClickListener(CheckableProductAdapter.CheckableProductViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public final void onClick(View v) {
    holder.toggleChecked(v);}
}
