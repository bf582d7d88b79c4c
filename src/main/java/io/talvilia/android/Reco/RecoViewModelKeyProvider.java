package io.talvilia.android.Reco;

import dagger.internal.Preconditions;

/**
 * Provides the key for the ViewModel: its class name.
 */
public final class RecoViewModelKeyProvider {
  /**
   * The key is viewModelClassName(), so changing that name also changes this key.
   */
  public static String viewModelKey() {
    return Preconditions.checkNotNullFromProvides(RecoViewModelName.viewModelClassName());
  }
}
