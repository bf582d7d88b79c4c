package io.talvilia.android.Help;

import android.view.View;

/**
 * Forwards each click, with its view, to HelpNoGradeProduct.handleNavigationClick of the held
 * activity.
 */
public final class NoGradeProductClickListener implements View.OnClickListener {
  public final HelpNoGradeProduct activity;

  public NoGradeProductClickListener(HelpNoGradeProduct activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.handleNavigationClick(view);}
}
