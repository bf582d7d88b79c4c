/*
 * Builds EditProductActivityViewModel instances from eight injected providers: a picture handler,
 * the category, product, reference data, origin and user repositories, a Context and a
 * SavedStateHandle. The constructor only stores the providers, and nothing is resolved until
 * get(). get() asks every provider once per call and hands the results to newInstance in
 * constructor order. newInstance can also be called directly with ready objects.
 */
package io.talvilia.android.editProduct;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import io.talvilia.android.editProduct.camera.EditPictureHandler;
import io.talvilia.android.editProduct.origins.OriginRepository;
import app.presentation.CategoryRepository;
import app.presentation.ProductRepository;
import app.presentation.ReferenceDataRepository;
import repository.UserRepository;

public final class EditProductActivityViewModel_Factory implements javax.inject.Provider {
  /**
   * Providers are held unresolved, so each get() may receive new or shared objects depending on
   * how each provider is scoped.
   */
  private javax.inject.Provider<EditPictureHandler> pictureHandlerProvider;

  private javax.inject.Provider<CategoryRepository> categoryRepositoryProvider;

  private javax.inject.Provider<ProductRepository> productRepositoryProvider;

  private javax.inject.Provider<ReferenceDataRepository> environmentRepositoryProvider;

  private javax.inject.Provider<OriginRepository> originRepositoryProvider;

  private javax.inject.Provider<UserRepository> userRepositoryProvider;

  private javax.inject.Provider<Context> contextProvider;

  /**
   * The handle comes from a provider like the rest, so each view model gets whatever handle that
   * provider returns at the time of get().
   */
  private javax.inject.Provider<SavedStateHandle> savedStateHandleProvider;

  public EditProductActivityViewModel_Factory(
      javax.inject.Provider<EditPictureHandler> pictureHandlerProvider,
      javax.inject.Provider<CategoryRepository> categoryRepositoryProvider,
      javax.inject.Provider<ProductRepository> productRepositoryProvider,
      javax.inject.Provider<ReferenceDataRepository> environmentRepositoryProvider,
      javax.inject.Provider<OriginRepository> originRepositoryProvider,
      javax.inject.Provider<UserRepository> userRepositoryProvider,
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<SavedStateHandle> savedStateHandleProvider) {
    this.pictureHandlerProvider = pictureHandlerProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.environmentRepositoryProvider = environmentRepositoryProvider;
    this.originRepositoryProvider = originRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.contextProvider = contextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  /**
   * Each call resolves all eight providers again and returns a new view model; the provider typed
   * ReferenceDataRepository fills the environmentRepository parameter.
   */
  @Override
  public EditProductActivityViewModel get() {
    return newInstance(pictureHandlerProvider.get(), categoryRepositoryProvider.get(), productRepositoryProvider.get(), environmentRepositoryProvider.get(), originRepositoryProvider.get(), userRepositoryProvider.get(), contextProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Passes its arguments straight to the view model constructor in the same order, with no null
   * checks here.
   */
  public static EditProductActivityViewModel newInstance(EditPictureHandler pictureHandler,
      CategoryRepository categoryRepository, ProductRepository productRepository,
      ReferenceDataRepository environmentRepository, OriginRepository originRepository,
      UserRepository userRepository, Context context, SavedStateHandle savedStateHandle) {
    return new EditProductActivityViewModel(pictureHandler, categoryRepository, productRepository, environmentRepository, originRepository, userRepository, context, savedStateHandle);
  }
}
