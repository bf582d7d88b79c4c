/*
 * Cast target for the activity component in DietPreferencesActivityBase.injectOnce.
 */
package io.talvilia.android.account.dietpreferences;

public interface DietPreferencesActivityInjector {

  void inject(DietPreferencesActivity anActivity);
}
