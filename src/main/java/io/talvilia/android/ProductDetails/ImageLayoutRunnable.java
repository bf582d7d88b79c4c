/*
 * Deferred task holding an image view and ConstraintLayout params; when run, it passes both to
 * TransportFragment.applyLayoutParamsBridge, so the params are applied at whatever moment the
 * runnable executes.
 */
package io.talvilia.android.ProductDetails;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ImageLayoutRunnable implements Runnable {
    public final ImageView imageView;
    public final ConstraintLayout.LayoutParams layoutParams;

    public ImageLayoutRunnable(ImageView imageView, ConstraintLayout.LayoutParams layoutParams) {
        this.imageView = imageView;
        this.layoutParams = layoutParams;
    }

    @Override
    public final void run() {
        TransportFragment.applyLayoutParamsBridge(this.imageView, this.layoutParams);
    }
}
