/*
 * Groups the Hilt module types for PictureCheckViewModel. KeyModule.viewModelKey returns the key
 * string that the KeyModule provide factory supplies.
 */
package io.talvilia.android.editProduct.camera;

public final class PictureCheckViewModel_HiltModules {

    /**
     * This class is empty and has a private constructor, so only its type is present.
     */
    public static abstract class BindsModule {
        private BindsModule() {
        }
    }

    public static final class KeyModule {
        private KeyModule() {
        }

        public static String viewModelKey() {
            // The key is the package name followed by the PictureCheckViewModel class name.
            return "io.talvilia.android.editProduct.camera.PictureCheckViewModel";
        }
    }

    private PictureCheckViewModel_HiltModules() {
    }
}
