/*
 * Hands the captured activity, the switch and its checked state to the static
 * DietPreferencesActivity.onVegetarianChanged whenever that state changes. This includes changes
 * made by setChecked.
 */
package io.talvilia.android.account.dietpreferences;

import android.widget.CompoundButton;

public final class VegetarianSwitchListener implements CompoundButton.OnCheckedChangeListener {
  public final DietPreferencesActivity activity;

  public VegetarianSwitchListener(DietPreferencesActivity dietPreferencesActivity) {
    this.activity = dietPreferencesActivity;
  }

  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    DietPreferencesActivity.onVegetarianChanged(this.activity, compoundButton, isChecked);
  }
}
