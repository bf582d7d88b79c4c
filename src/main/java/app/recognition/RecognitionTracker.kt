/*
 * Keeps the latest recognition mapped into the current viewport and keeps reporting it for up to
 * 2000 ms after detections stop, then clears it.
 */
package app.recognition

import android.graphics.RectF

class RecognitionTracker {
    private var lastRecognition: TrackedRecognition? = null

    private var viewWidth = 0

    private var viewHeight = 0

    // Without a new recognition, the last location is kept until it expires.
    fun track(recognition: Recognition?): RectF? {
        if (recognition != null) {
            // Before setViewport is called, both sizes are 0, so scale is 0 and every box maps to
            // an empty rectangle at the origin.
            lastRecognition = TrackedRecognition(recognition.mapToView(viewWidth, viewHeight))
        } else if (lastRecognition?.isExpired() != false) {
            lastRecognition = null
        }
        return lastRecognition?.location
    }

    fun setViewport(width: Int, height: Int, rotation: Int) {
        synchronized(this) {
            viewWidth = width
            viewHeight = height
        }
    }

    private data class TrackedRecognition(
        val location: RectF,
        val createdAt: Long = System.currentTimeMillis(),
    ) {
        fun isExpired(): Boolean = System.currentTimeMillis() - createdAt > 2000
    }
}
