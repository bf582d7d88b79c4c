/*
 * Runnable that calls launchTakePictureDialog on the fragment it captured.
 */
package io.talvilia.android.editProduct.origins;

public final class OriginPicRunnable implements Runnable {
    public final OriginPicFragment fragment;

    public OriginPicRunnable(OriginPicFragment originPicFragment) {
        this.fragment = originPicFragment;
    }

    @Override
    public final void run() {
        // This runs on whatever thread executes the runnable.
        this.fragment.launchTakePictureDialog();
    }
}
