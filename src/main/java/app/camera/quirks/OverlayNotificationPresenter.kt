/*
 * Shows a message as a white text label pinned to the top centre of a RelativeLayout, fading it
 * in. The layout is held weakly, so a message that arrives after the layout has been collected is
 * dropped. The view work is posted to the layout, and any existing view tagged "notification" is
 * stopped and removed before the new label is added.
 */
package app.camera.quirks

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.scandit.datacapture.core.internal.module.ui.NativeNotificationPresenter
import java.lang.ref.WeakReference

class OverlayNotificationPresenter(
    layout: RelativeLayout,
    private val scale: Float,
) : NativeNotificationPresenter() {
    private val layoutRef = WeakReference(layout)

    override fun showNotification(message: String) {
        val container = layoutRef.get() ?: return
        // Post runs the view changes on the layout's own thread, whatever thread calls this
        // method.
        container.post {
            val existing = container.findViewWithTag<View>("notification")
            if (existing != null) {
                // The running fade is cancelled before removal so it stops acting on the view that
                // is taken out.
                existing.animate().cancel()
                container.removeView(existing)
            }
            addNotificationView(container, message)
        }
    }

    private fun addNotificationView(container: ViewGroup, message: String) {
        val textView = container.context.let { context ->
            TextView(context).apply {
                tag = "notification"
                setBackgroundColor(Color.WHITE)
                // The label starts invisible, and the 200 ms animation below raises its alpha to
                // 1.
                alpha = 0f
                setTextColor(Color.BLACK)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                text = message
                // With scale 2.0, the padding is 8 by 4 pixels and the top margin is 48.
                val horizontalPadding = (4 * scale).toInt()
                val verticalPadding = (2 * scale).toInt()
                setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
            }
        }
        val layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            addRule(RelativeLayout.ALIGN_PARENT_TOP)
            addRule(RelativeLayout.CENTER_HORIZONTAL)
            topMargin = (24 * scale).toInt()
        }
        container.addView(textView, layoutParams)
        // Anything that happens after the fade-in is left to NotificationAnimatorListener.
        textView.animate()
            .alpha(1f)
            .setDuration(200L)
            .setListener(NotificationAnimatorListener(this, textView))
            .start()
    }
}
