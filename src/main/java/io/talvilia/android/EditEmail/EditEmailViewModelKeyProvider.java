/*
 * Factory that returns EditEmailViewModel's fully qualified class name as its key, failing through
 * Preconditions if the provided name is null.
 */
package io.talvilia.android.EditEmail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EditEmailViewModelKeyProvider implements Factory<String> {
  @Override
  public String get() {
    return getViewModelKey();
  }

  /**
   * Provides the key string for EditEmailViewModel.
   */
  public static String getViewModelKey() {
    return Preconditions.checkNotNullFromProvides(EditEmailViewModelName.getViewModelClassName());
  }
}
