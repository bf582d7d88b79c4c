/*
 * Click listener holding one HelpNoGradeGeneric activity and forwarding each click, with the
 * clicked view, to its static onUnknownProductClick.
 */
package io.talvilia.android.Help;

import android.view.View;

public final class HelpNoGradeGenericClickListener implements View.OnClickListener {
  public final HelpNoGradeGeneric activity;

  public HelpNoGradeGenericClickListener(HelpNoGradeGeneric activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    HelpNoGradeGeneric.onUnknownProductClick(this.activity, view);
  }
}
