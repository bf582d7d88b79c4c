package io.talvilia.android.Help;

import android.view.View;

/**
 * Forwards each click, with its view, to HelpNoRecoForCategory.handleBackClick of the held activity.
 */
public final class NoRecoForCategoryThirdClickListener implements View.OnClickListener {
  public final HelpNoRecoForCategory activity;

  public NoRecoForCategoryThirdClickListener(HelpNoRecoForCategory activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.handleBackClick(view);}
}
