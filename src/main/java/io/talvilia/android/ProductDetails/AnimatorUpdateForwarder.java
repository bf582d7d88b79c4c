/*
 * Forwards each ValueAnimator update to the static
 * TransportFragmentItemHolder.handleAnimationUpdate. It passes the holder captured at construction
 * together with the animator, so one listener instance serves one holder.
 */
package io.talvilia.android.ProductDetails;

import android.animation.ValueAnimator;

public final class AnimatorUpdateForwarder implements ValueAnimator.AnimatorUpdateListener {
    public final TransportFragment.TransportFragmentItemHolder itemHolder;

    public AnimatorUpdateForwarder(TransportFragment.TransportFragmentItemHolder transportFragmentItemHolder) {
        this.itemHolder = transportFragmentItemHolder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        TransportFragment.TransportFragmentItemHolder.handleAnimationUpdate(this.itemHolder, valueAnimator);
    }
}
