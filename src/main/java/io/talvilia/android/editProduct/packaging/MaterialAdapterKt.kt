/*
 * Plays a 300 ms rotation of a view about its centre, swinging 180 degrees between -90 and 90, to
 * flip an arrow's direction.
 */
@file:JvmName("MaterialAdapterKt")

package io.talvilia.android.editProduct.packaging

import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation

fun View.rotateArrow(reverse: Boolean) {
    val animation = if (reverse) {
        RotateAnimation(
            /* fromDegrees = */ 90f,
            /* toDegrees = */ -90f,
            /* pivotXType = */ Animation.RELATIVE_TO_SELF,
            /* pivotXValue = */ 0.5f,
            /* pivotYType = */ Animation.RELATIVE_TO_SELF,
            /* pivotYValue = */ 0.5f
        )
    } else {
        RotateAnimation(
            /* fromDegrees = */ -90f,
            /* toDegrees = */ 90f,
            /* pivotXType = */ Animation.RELATIVE_TO_SELF,
            /* pivotXValue = */ 0.5f,
            /* pivotYType = */ Animation.RELATIVE_TO_SELF,
            /* pivotYValue = */ 0.5f
        )
    }
    animation.duration = 300L
    // fillAfter keeps the final angle drawn after the animation ends, but the view's own rotation
    // is not changed, so every call restarts from its fixed start angle.
    animation.fillAfter = true
    this.startAnimation(animation)
}
