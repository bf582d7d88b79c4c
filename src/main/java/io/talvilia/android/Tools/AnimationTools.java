package io.talvilia.android.Tools;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * View animations shared by the screens.
 */
public class AnimationTools {

    /**
     * Callbacks of an animation; override the ones needed.
     */
    public abstract static class AnimationListener {
        public void onAnimationStart(Animator animation) {
        }

        public void onAnimationEnd(Animator animation) {
        }
    }

    /**
     * Reveals (show true) or hides the view with a circle growing from or shrinking to (x, y).
     */
    public static void circularReveal(final View view, int x, int y, final boolean show, final AnimationListener listener) {
        float radius = (float) Math.hypot(view.getWidth(), view.getHeight());
        // A view not yet in a window cannot be revealed: it reaches its end state at once.
        Animator animator = view.isAttachedToWindow()
                ? ViewAnimationUtils.createCircularReveal(view, x, y, show ? 0 : radius, show ? radius : 0)
                : ValueAnimator.ofFloat(0f, 1f).setDuration(0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (show) view.setVisibility(View.VISIBLE);
                if (listener != null) listener.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!show) view.setVisibility(View.INVISIBLE);
                if (listener != null) listener.onAnimationEnd(animation);
            }
        });
        animator.start();
    }

    /**
     * Shows the view, growing it from nothing.
     */
    public static void show(final View view) {
        view.setScaleX(0f);
        view.setScaleY(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().scaleX(1f).scaleY(1f).setDuration(200).setListener(null).start();
    }

    /**
     * Shrinks the view to nothing, then hides it.
     */
    public static void hideWithScale(final View view) {
        view.animate().scaleX(0f).scaleY(0f).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.INVISIBLE);
                view.setScaleX(1f);
                view.setScaleY(1f);
            }
        }).start();
    }
}
