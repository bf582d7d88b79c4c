/*
 * Holds one HelpNoCategoryActivity, fixed in the constructor and public, and on each click hands
 * it and the clicked view to that class's static back handler.
 */
package io.talvilia.android.Help;

import android.view.View;

/**
 * Sends clicks to HelpNoCategoryActivity.onBackClick with the captured activity.
 */
public final class HelpNoCategoryBackClickListener implements View.OnClickListener {
  public final HelpNoCategoryActivity activity;

  public HelpNoCategoryBackClickListener(HelpNoCategoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    HelpNoCategoryActivity.onBackClick(this.activity, view);
  }
}
