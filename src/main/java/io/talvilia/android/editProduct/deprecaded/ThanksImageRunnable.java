/*
 * Runnable that slides the given image in from the left using the YoYo animation helper.
 */
package io.talvilia.android.editProduct.deprecaded;

import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public final class ThanksImageRunnable implements Runnable {
    public final ImageView imageView;

    public ThanksImageRunnable(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        // The 300 ms slide uses a decelerating interpolator, so the image moves fast at first and
        // slows as it settles.
        YoYo.with(Techniques.SlideInLeft)
                .duration(300)
                .interpolate(new DecelerateInterpolator())
                .playOn(this.imageView);
    }
}
