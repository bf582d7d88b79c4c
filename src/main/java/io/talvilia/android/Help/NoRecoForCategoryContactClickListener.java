package io.talvilia.android.Help;

import android.view.View;

/**
 * Forwards each click, with its view, to HelpNoRecoForCategory.handleContactClick of the held
 * activity.
 */
public final class NoRecoForCategoryContactClickListener implements View.OnClickListener {
  public final HelpNoRecoForCategory activity;

  public NoRecoForCategoryContactClickListener(HelpNoRecoForCategory activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.handleContactClick(view);}
}
