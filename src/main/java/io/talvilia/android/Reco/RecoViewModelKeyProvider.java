package io.talvilia.android.Reco;

/**
 * Provides the key for the ViewModel, derived from its class name.
 */
public final class RecoViewModelKeyProvider implements gk.a_2 {
  /**
   * The key is derived from viewModelClassName(), so changing that name also changes this key.
   */
  public static String viewModelKey() {
    return ph.b_2.d(RecoViewModelName.viewModelClassName());
  }
}
