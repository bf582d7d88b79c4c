/*
 * Dagger factory that builds a new DietPreferencesViewModel, with no constructor arguments, on
 * every get call.
 */
package io.talvilia.android.account.dietpreferences;

public final class DietPreferencesViewModelProvider implements dagger.internal.Factory<DietPreferencesViewModel> {
  @Override
  public DietPreferencesViewModel get() {
    return newInstance();
  }

  public static DietPreferencesViewModel newInstance() {
    return new DietPreferencesViewModel();
  }
}
