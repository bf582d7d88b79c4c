/*
 * Switch listener that forwards each checked-state change, with the switch and its new state, to
 * the static DietPreferencesActivity.onGlutenChanged for its captured activity.
 */
package io.talvilia.android.account.dietpreferences;

import android.widget.CompoundButton;

public final class GlutenSwitchListener implements CompoundButton.OnCheckedChangeListener {
  public final DietPreferencesActivity activity;

  public GlutenSwitchListener(DietPreferencesActivity dietPreferencesActivity) {
    this.activity = dietPreferencesActivity;
  }

  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    DietPreferencesActivity.onGlutenChanged(this.activity, compoundButton, isChecked);
  }
}
