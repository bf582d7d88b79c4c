/*
 * Extends BottomSheetBehavior so that dragging can be limited to one direction. While
 * scrollEnabled is false, MOVE events whose y is not greater than the y of the last DOWN are
 * refused in both intercept and touch handling. Upward drags are therefore ignored, and downward
 * drags still reach the base behavior. interceptAllowed keeps the result of the last intercepted
 * MOVE and gates the nested-scroll callbacks.
 */
package io.talvilia.android.Tools

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class LockableBottomSheet<V : View> : BottomSheetBehavior<V> {

    /**
     * Public switch; true keeps the full BottomSheetBehavior handling.
     */
    var scrollEnabled: Boolean = true
    /**
     * Written only on MOVE in onInterceptTouchEvent; starts true.
     */
    private var interceptAllowed: Boolean = true

    /**
     * Stays -1 until the first DOWN, so until then any MOVE at y 0 or more counts as downward.
     */
    private var downY = -1f

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                Log.d(TAG, "DOWN at ${event.y}")
                downY = event.y
                // DOWN always reaches the base behavior, whatever the switch.
                return super.onInterceptTouchEvent(parent, child, event)
            }
            MotionEvent.ACTION_MOVE -> {
                Log.d(TAG, "Intercept MOVE at ${event.y}")
                // Screen y grows downward, so event.y > downY means the finger is below where it
                // went down.
                return if (scrollEnabled || event.y > downY) {
                    Log.d(TAG, "Intercept MOVE at ${event.y} -> VALID")
                    interceptAllowed = true
                    super.onInterceptTouchEvent(parent, child, event)
                } else {
                    interceptAllowed = false
                    false
                }
            }
        }

        return super.onInterceptTouchEvent(parent, child, event)
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_MOVE) {
            Log.d(TAG, "MOVE at ${event.y}")
            return if (scrollEnabled || event.y > downY) {
                Log.d(TAG, "MOVE at ${event.y} -> VALID")
                return super.onTouchEvent(parent, child, event)
            } else {
                return false
            }
        }

        return super.onTouchEvent(parent, child, event)
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {
        // Nested scrolling is refused only when the switch is off and the last intercepted MOVE
        // was refused as well.
        return if (!scrollEnabled && !interceptAllowed) {
            false
        } else super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)
    }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: V, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // Passes through on the opposite of the refusal condition used in onStartNestedScroll and
        // onNestedPreFling.
        if (scrollEnabled || interceptAllowed) super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
    }

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, target: View, type: Int) {
        if (scrollEnabled || interceptAllowed) super.onStopNestedScroll(coordinatorLayout, child, target, type)
    }

    override fun onNestedPreFling(coordinatorLayout: CoordinatorLayout, child: V, target: View, velocityX: Float, velocityY: Float): Boolean {
        return if (!scrollEnabled && !interceptAllowed) {
            false
        } else super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY)
    }

    companion object {
        private const val TAG = "LockableBottomSheet"
    }
}
