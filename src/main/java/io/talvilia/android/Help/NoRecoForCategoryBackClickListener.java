package io.talvilia.android.Help;

import android.view.View;

/**
 * Forwards each click, with its view, to HelpNoRecoForCategory.handleBackClick of the held activity.
 */
public final class NoRecoForCategoryBackClickListener implements View.OnClickListener {
  public final HelpNoRecoForCategory activity;

  public NoRecoForCategoryBackClickListener(HelpNoRecoForCategory activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.handleBackClick(view);}
}
