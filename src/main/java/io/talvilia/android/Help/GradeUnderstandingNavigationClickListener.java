/*
 * Relays each navigation click, with the clicked view, to the static
 * GradeUnderstandingActivity.onNavigationClick for the activity captured at construction.
 */
package io.talvilia.android.Help;

import android.view.View;

public final class GradeUnderstandingNavigationClickListener implements View.OnClickListener {
  public final GradeUnderstandingActivity activity;

  public GradeUnderstandingNavigationClickListener(GradeUnderstandingActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View it) {
    GradeUnderstandingActivity.onNavigationClick(activity, it);}
}
