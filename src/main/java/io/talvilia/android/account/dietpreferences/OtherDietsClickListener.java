/*
 * Click listener that forwards each tap and the tapped view to the static
 * DietPreferencesActivity.onOtherDietsButtonClick for its captured activity.
 */
package io.talvilia.android.account.dietpreferences;

import android.view.View;

public final class OtherDietsClickListener implements View.OnClickListener {
  public final DietPreferencesActivity activity;

  public OtherDietsClickListener(DietPreferencesActivity dietPreferencesActivity) {
    this.activity = dietPreferencesActivity;
  }

  @Override
  public final void onClick(View view) {
    DietPreferencesActivity.onOtherDietsButtonClick(this.activity, view);
  }
}
