/*
 * Relays each change of the vegan switch, with the switch and its new state, to the static
 * DietPreferencesActivity.onVeganChanged for the activity captured at construction.
 */
package io.talvilia.android.account.dietpreferences;

import android.widget.CompoundButton;

public final class VeganSwitchListener implements CompoundButton.OnCheckedChangeListener {
  public final DietPreferencesActivity activity;

  public VeganSwitchListener(DietPreferencesActivity dietPreferencesActivity) {
    this.activity = dietPreferencesActivity;
  }

  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    DietPreferencesActivity.onVeganChanged(this.activity, compoundButton, isChecked);
  }
}
