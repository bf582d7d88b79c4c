/*
 * Exposes KeyModule's class-name string as a provider.
 */
package io.talvilia.android.editProduct;

/**
 * get() and provide() both return the KeyModule key after it passes through dagger.internal.Preconditions.d.
 */
public final class EditProductActivityViewModel_HiltModules_KeyModule_ProvideFactory implements javax.inject.Provider {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(EditProductActivityViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Creates the single factory lazily on first access, relying on the JVM's thread-safe class
   * initialization; the factory holds no state, so one instance suffices.
   */
  private static final class InstanceHolder {
    private static final EditProductActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditProductActivityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
