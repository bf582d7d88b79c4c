package io.talvilia.android.editProduct.deprecaded;

import android.widget.ImageView;

/**
 * Posted task that starts the icon entrance animation on the captured image view.
 */
public final class ThanksImageRunnable implements Runnable {
    public final ImageView imageView;

    public ThanksImageRunnable(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        EditProductThanksController.animateIconIn(this.imageView);
    }
}
