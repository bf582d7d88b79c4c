/*
 * Relays each scoring-method click, with the clicked view, to the static
 * GradeUnderstandingActivity.onScoringMethodClick for the activity captured at construction.
 */
package io.talvilia.android.Help;

import android.view.View;

public final class GradeUnderstandingScoringMethodClickListener implements View.OnClickListener {
  public final GradeUnderstandingActivity activity;

  public GradeUnderstandingScoringMethodClickListener(GradeUnderstandingActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View it) {
    GradeUnderstandingActivity.onScoringMethodClick(activity, it);}
}
