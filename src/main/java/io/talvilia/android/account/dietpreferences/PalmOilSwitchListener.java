/*
 * Passes the captured activity, the switch and its new checked state to the static
 * DietPreferencesActivity.onPalmOilChanged. It fires for user toggles and for setChecked calls
 * that change the state.
 */
package io.talvilia.android.account.dietpreferences;

import android.widget.CompoundButton;

public final class PalmOilSwitchListener implements CompoundButton.OnCheckedChangeListener {
  public final DietPreferencesActivity activity;

  public PalmOilSwitchListener(DietPreferencesActivity dietPreferencesActivity) {
    this.activity = dietPreferencesActivity;
  }

  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    DietPreferencesActivity.onPalmOilChanged(this.activity, compoundButton, isChecked);
  }
}
