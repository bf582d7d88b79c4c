/*
 * Click listener that passes its captured activity and the clicked view to the static
 * DietPreferencesActivity.onToolbarNavigationClick on each tap.
 */
package io.talvilia.android.account.dietpreferences;

import android.view.View;

public final class ToolbarNavigationListener implements View.OnClickListener {
  public final DietPreferencesActivity activity;

  public ToolbarNavigationListener(DietPreferencesActivity dietPreferencesActivity) {
    this.activity = dietPreferencesActivity;
  }

  @Override
  public final void onClick(View view) {
    DietPreferencesActivity.onToolbarNavigationClick(this.activity, view);
  }
}
