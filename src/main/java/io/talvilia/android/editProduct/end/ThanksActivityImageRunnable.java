/*
 * Runnable that calls ThanksActivity.runSlideInIcon on the held image view, so the icon animation
 * can be posted to run later.
 */
package io.talvilia.android.editProduct.end;

import android.widget.ImageView;

public final class ThanksActivityImageRunnable implements Runnable {
    public final ImageView imageView;

    public ThanksActivityImageRunnable(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        ThanksActivity.runSlideInIcon(this.imageView);
    }
}
