/*
 * Relays each close click, with the clicked view, to the static
 * HelpGradeChangedActivity.onCloseClick together with the activity captured at construction.
 */
package io.talvilia.android.Help;

import android.view.View;

public final class GradeChangedCloseClickListener implements View.OnClickListener {
  public final HelpGradeChangedActivity activity;

  public GradeChangedCloseClickListener(HelpGradeChangedActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View it) {
    HelpGradeChangedActivity.onCloseClick(activity, it);}
}
