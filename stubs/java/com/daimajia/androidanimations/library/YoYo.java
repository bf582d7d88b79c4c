// Stand-in for the AndroidViewAnimations library's YoYo (com.daimajia.androidanimations:library;
// the 2.4 artifact served here holds only sources): plays a technique on a view with the view's
// own property animator.
package com.daimajia.androidanimations.library;

import android.view.View;
import android.view.animation.Interpolator;

public final class YoYo {
    private YoYo() {
    }

    public static AnimationComposer with(Techniques technique) {
        return new AnimationComposer(technique);
    }

    public static final class AnimationComposer {
        private final Techniques technique;
        private long duration = 1000;
        private Interpolator interpolator;

        private AnimationComposer(Techniques technique) {
            this.technique = technique;
        }

        public AnimationComposer duration(long duration) {
            this.duration = duration;
            return this;
        }

        public AnimationComposer interpolate(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        /**
         * Returns nothing here, while the library's playOn returns a YoYoString whose stop() ends
         * the animation; the library's delay, repeat and listener options are also absent.
         */
        public void playOn(View target) {
            if (technique == Techniques.SlideInLeft) {
                View parent = (View) target.getParent();
                int distance = parent != null ? parent.getWidth() - target.getLeft() : target.getRight();
                target.setTranslationX(-distance);
                target.setAlpha(0f);
                target.animate().translationX(0f).alpha(1f).setDuration(duration).setInterpolator(interpolator).start();
            }
        }
    }
}
