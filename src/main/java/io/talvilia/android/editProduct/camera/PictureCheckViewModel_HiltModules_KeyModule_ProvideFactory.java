/*
 * Supplies the PictureCheckViewModel key string. Both get() and provideKey return
 * KeyModule.viewModelKey() after passing it through checkNotNullFromProvides, which throws if the
 * value is null.
 */
package io.talvilia.android.editProduct.camera;

public final class PictureCheckViewModel_HiltModules_KeyModule_ProvideFactory implements javax.inject.Provider {

    /**
     * A holder class for the shared instance; it is loaded, and the instance created, only when
     * INSTANCE is first accessed.
     */
    private static final class InstanceHolder {
        private static final PictureCheckViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PictureCheckViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    @Override
    public String get() {
        return provideKey();
    }

    public static String provideKey() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(PictureCheckViewModel_HiltModules.KeyModule.viewModelKey());
    }
}
