package io.talvilia.android.account.dietpreferences;

import gk.a_2;

public final class DietPreferencesViewModelProvider implements a_2 {
  /**
   * Returns a new view model each call; its user repository is assigned by
   * DietPreferencesViewModelInjector, not here.
   */
  public static DietPreferencesViewModel newInstance() {
    return new DietPreferencesViewModel();
  }
}
