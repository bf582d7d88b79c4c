/*
 * Hilt_PictureCheckFragment casts its component to this interface to inject the fragment.
 */
package io.talvilia.android.editProduct.camera;

public interface PictureCheckFragment_GeneratedInjector {
    void injectPictureCheckFragment(PictureCheckFragment pictureCheckFragment);
}
