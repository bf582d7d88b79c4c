package io.talvilia.android.Help;

import android.view.View;

/**
 * Sends clicks to HelpNoCategoryActivity.onBackClick with the captured activity.
 */
public final class HelpNoCategorySecondClickListener implements View.OnClickListener {
  public final HelpNoCategoryActivity activity;

  public HelpNoCategorySecondClickListener(HelpNoCategoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    HelpNoCategoryActivity.onBackClick(this.activity, view);
  }
}
