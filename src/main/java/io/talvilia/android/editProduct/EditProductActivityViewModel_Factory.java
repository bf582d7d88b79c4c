package io.talvilia.android.editProduct;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import io.talvilia.android.editProduct.camera.EditPictureHandler;
import io.talvilia.android.editProduct.origins.OriginRepository;
import app.presentation.CategoryRepository;
import app.presentation.ProductRepository;
import app.presentation.ReferenceDataRepository;
import repository.UserRepository;

/**
 * Every get() takes a value from each of the eight providers and builds a new view model. The
 * arguments follow the order of newInstance and the constructor.
 */
public final class EditProductActivityViewModel_Factory implements gk.a_2 {
  private gk.a_2<EditPictureHandler> pictureHandlerProvider;

  private gk.a_2<CategoryRepository> categoryRepositoryProvider;

  private gk.a_2<ProductRepository> productRepositoryProvider;

  private gk.a_2<ReferenceDataRepository> environmentRepositoryProvider;

  private gk.a_2<OriginRepository> originRepositoryProvider;

  private gk.a_2<UserRepository> userRepositoryProvider;

  private gk.a_2<Context> contextProvider;

  private gk.a_2<SavedStateHandle> savedStateHandleProvider;

  @Override
  public EditProductActivityViewModel get() {
    return newInstance(pictureHandlerProvider.get(), categoryRepositoryProvider.get(), productRepositoryProvider.get(), environmentRepositoryProvider.get(), originRepositoryProvider.get(), userRepositoryProvider.get(), contextProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Arguments go to the constructor in the same order and unchanged. Context and savedStateHandle
   * are passed through as given.
   */
  public static EditProductActivityViewModel newInstance(EditPictureHandler pictureHandler,
      CategoryRepository categoryRepository, ProductRepository productRepository,
      ReferenceDataRepository environmentRepository, OriginRepository originRepository,
      UserRepository userRepository, Context context, SavedStateHandle savedStateHandle) {
    return new EditProductActivityViewModel(pictureHandler, categoryRepository, productRepository, environmentRepository, originRepository, userRepository, context, savedStateHandle);
  }
}
