/*
 * Provider that builds a ProductLabelsViewModel from a LabelRepository and a SavedStateHandle,
 * each pulled from its own injected provider.
 */
package io.talvilia.android.editProduct.labels;

import androidx.lifecycle.SavedStateHandle;

public final class ProductLabelsViewModel_Factory implements javax.inject.Provider {
  private javax.inject.Provider<LabelRepository> environmentRepoProvider;

  private javax.inject.Provider<SavedStateHandle> savedStateHandleProvider;

  public ProductLabelsViewModel_Factory(javax.inject.Provider<LabelRepository> environmentRepoProvider,
      javax.inject.Provider<SavedStateHandle> savedStateHandleProvider) {
    this.environmentRepoProvider = environmentRepoProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ProductLabelsViewModel get() {
    return newInstance(environmentRepoProvider.get(), savedStateHandleProvider.get());
  }

  public static ProductLabelsViewModel newInstance(LabelRepository environmentRepo,
      SavedStateHandle savedStateHandle) {
    return new ProductLabelsViewModel(environmentRepo, savedStateHandle);
  }
}
