/*
 * Static helper that stores a ReferenceDataRepository in a MaterialSelectionFragment's
 * environmentRepository field.
 */
package io.talvilia.android.editProduct.packaging;

import app.presentation.ReferenceDataRepository;
import javax.inject.Provider;

public final class MaterialSelectionFragment_MembersInjector {
  private Provider<ReferenceDataRepository> environmentRepositoryProvider;

  /**
   * A plain field write with no null check. A null argument leaves the field null, and a later
   * call overwrites any earlier value.
   */
  public static void injectEnvironmentRepository(MaterialSelectionFragment instance,
      ReferenceDataRepository environmentRepository) {
    instance.environmentRepository = environmentRepository;
  }
}
