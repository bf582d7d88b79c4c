/*
 * Click listener holding one HelpNoCategoryActivity and forwarding each click, with the clicked
 * view, to its static onCategoryIssueClick.
 */
package io.talvilia.android.Help;

import android.view.View;

public final class HelpNoCategoryClickListener implements View.OnClickListener {
  public final HelpNoCategoryActivity activity;

  public HelpNoCategoryClickListener(HelpNoCategoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    HelpNoCategoryActivity.onCategoryIssueClick(this.activity, view);
  }
}
