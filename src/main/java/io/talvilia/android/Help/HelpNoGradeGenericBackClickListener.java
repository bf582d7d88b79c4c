/*
 * Holds one HelpNoGradeGeneric, fixed in the constructor and public, and on each click hands it
 * and the clicked view to that class's static back handler.
 */
package io.talvilia.android.Help;

import android.view.View;

/**
 * Sends clicks to HelpNoGradeGeneric.onBackClick with the captured activity.
 */
public final class HelpNoGradeGenericBackClickListener implements View.OnClickListener {
  public final HelpNoGradeGeneric activity;

  public HelpNoGradeGenericBackClickListener(HelpNoGradeGeneric activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    HelpNoGradeGeneric.onBackClick(this.activity, view);
  }
}
