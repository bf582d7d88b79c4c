/*
 * Forwards every lactose switch state change to the static
 * DietPreferencesActivity.onLactoseChanged. This also happens when code calls setChecked with a
 * different value.
 */
package io.talvilia.android.account.dietpreferences;

import android.widget.CompoundButton;

public final class LactoseSwitchListener implements CompoundButton.OnCheckedChangeListener {
  public final DietPreferencesActivity activity;

  public LactoseSwitchListener(DietPreferencesActivity dietPreferencesActivity) {
    this.activity = dietPreferencesActivity;
  }

  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    DietPreferencesActivity.onLactoseChanged(this.activity, compoundButton, isChecked);
  }
}
