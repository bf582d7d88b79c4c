/*
 * Returns the diet preferences view model's fully qualified class name as a string key.
 */
package io.talvilia.android.account.dietpreferences;

public final class DietPreferencesViewModelClassName {
  public static String viewModelClassName() {
    return "io.talvilia.android.account.dietpreferences.DietPreferencesViewModel";
  }
}
