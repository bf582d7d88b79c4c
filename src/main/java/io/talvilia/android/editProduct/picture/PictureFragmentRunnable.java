/*
 * Wraps a ProductPictureFragment in a Runnable, so running it calls the static
 * launchTakePictureDialog on that fragment.
 */
package io.talvilia.android.editProduct.picture;

public final class PictureFragmentRunnable implements Runnable {
    public final ProductPictureFragment fragment;

    public PictureFragmentRunnable(ProductPictureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ProductPictureFragment.launchTakePictureDialog(fragment);
    }
}
