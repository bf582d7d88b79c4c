package io.talvilia.android.editProduct.packaging;

import app.presentation.ReferenceDataRepository;

public final class MaterialSelectionFragment_MembersInjector {
  private gk.a_2<ReferenceDataRepository> environmentRepositoryProvider;

  public static void injectEnvironmentRepository(MaterialSelectionFragment instance,
      ReferenceDataRepository environmentRepository) {
    // Writes the field directly, so it must stay visible inside this package. A null is stored as
    // given.
    instance.environmentRepository = environmentRepository;
  }
}
