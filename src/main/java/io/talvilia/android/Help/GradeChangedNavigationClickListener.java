/*
 * Relays each navigation click, with the clicked view, to the static
 * HelpGradeChangedActivity.onNavigationClick along with the activity held since construction.
 */
package io.talvilia.android.Help;

import android.view.View;

public final class GradeChangedNavigationClickListener implements View.OnClickListener {
  public final HelpGradeChangedActivity activity;

  public GradeChangedNavigationClickListener(HelpGradeChangedActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    HelpGradeChangedActivity.onNavigationClick(activity, view);}
}
