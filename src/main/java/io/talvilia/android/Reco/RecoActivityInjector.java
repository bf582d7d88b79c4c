/*
 * Contract that RecoActivityBase casts its generated component to, so it can inject a
 * RecoActivity.
 */
package io.talvilia.android.Reco;

public interface RecoActivityInjector {
  void injectActivity(RecoActivity recoActivity);
}
