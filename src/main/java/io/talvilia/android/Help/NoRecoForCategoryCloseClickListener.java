package io.talvilia.android.Help;

import android.view.View;

/**
 * Forwards each click, with its view, to HelpNoRecoForCategory.handleCloseClick of the held activity.
 */
public final class NoRecoForCategoryCloseClickListener implements View.OnClickListener {
  public final HelpNoRecoForCategory activity;

  public NoRecoForCategoryCloseClickListener(HelpNoRecoForCategory activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.handleCloseClick(view);}
}
