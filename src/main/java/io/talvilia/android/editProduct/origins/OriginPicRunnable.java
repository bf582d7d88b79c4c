package io.talvilia.android.editProduct.origins;

/**
 * Holds the fragment until run() calls launchTakePictureDialog.
 */
public final /* synthetic */ class OriginPicRunnable implements Runnable {
    public final OriginPicFragment fragment;

    public /* synthetic */ OriginPicRunnable(OriginPicFragment originPicFragment) {
        this.fragment = originPicFragment;
    }

    @Override
    public final void run() {
        this.fragment.launchTakePictureDialog();
    }
}
