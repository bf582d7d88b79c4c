package io.talvilia.android.Reco;

/**
 * Provides the class name of the ViewModel.
 */
public final class RecoViewModelName {
  /**
   * Plain string literal the compiler never checks. Moving or renaming RecoViewModel needs this
   * updated by hand.
   */
  public static String viewModelClassName() {
    return "io.talvilia.android.Reco.RecoViewModel";
  }
}
