package io.talvilia.android.editProduct.ingredients;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A Dagger Factory for the IngredientsPictureViewModel key string: get and the static provide both
 * return KeyModule.provide().
 */
public final class IngredientsPictureViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module returns null; the constant string here passes
    // through unchanged.
    return Preconditions.checkNotNullFromProvides(IngredientsPictureViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final IngredientsPictureViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IngredientsPictureViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
