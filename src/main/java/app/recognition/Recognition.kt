/*
 * Holds one detection's rectangle in frame coordinates, with its confidence and frame format, and
 * maps it into view coordinates on demand. mapLocation handles a 90 or 270 rotation by swapping
 * the frame's width and height and the rectangle's axes. It then scales the frame to cover the
 * view, centres it and clamps the result to the view.
 */
package app.recognition

import android.graphics.RectF
import android.util.Size
import kotlin.math.max
import kotlin.math.min

class Recognition(
    private val location: RectF,
    val confidence: Float,
    private val frameFormat: FrameFormat,
    val detectionScore: Float? = null
) {
    fun mapToView(viewWidth: Int, viewHeight: Int): RectF {
        return mapLocation(location, frameFormat, viewWidth, viewHeight)
    }

    fun setRotation(rotation: Int) {
        frameFormat.updateRotation(rotation)
    }

    override fun toString(): String {
        return "Recognition : location {${location.left},${location.top},${location.right},${location.bottom}}, confidence: $confidence"
    }

    companion object {
        // Scales the frame to fill the view, centers it and clamps the location to the view bounds.
        fun mapLocation(
            location: RectF,
            frameFormat: FrameFormat,
            viewWidth: Int,
            viewHeight: Int
        ): RectF {
            val dataRotatedSize = if (frameFormat.rotation == 90 || frameFormat.rotation == 270) {
                Size(frameFormat.height, frameFormat.width)
            } else {
                Size(frameFormat.width, frameFormat.height)
            }
            // Exchanging x and y transposes the box to match the swapped frame size.
            val locationToMap = if (frameFormat.rotation == 90 || frameFormat.rotation == 270) {
                RectF(
                    location.top,
                    location.left,
                    location.bottom,
                    location.right
                )
            } else {
                location
            }
            // max picks the larger factor, so the frame covers the view and overflows on one axis;
            // for example, a 640x480 frame at rotation 90 becomes 480x640, and in a 1080x1920 view
            // scale = max(2.25, 3.0) = 3.0, giving 1440x1920.
            val scale = max(
                viewWidth.toFloat() / dataRotatedSize.width,
                viewHeight.toFloat() / dataRotatedSize.height
            )
            // This is negative when the scaled frame is wider than the view, as in (1080 - 1440) /
            // 2 = -180, which crops equally from both sides.
            val startX = (viewWidth - dataRotatedSize.width * scale) / 2
            val startY = (viewHeight - dataRotatedSize.height * scale) / 2
            val mappedLocation = RectF()
            // Clamping trims the parts of the box in the cropped margins; a box lying wholly
            // outside can end with left greater than right.
            mappedLocation.left = max(locationToMap.left * scale + startX, 0.0f)
            mappedLocation.top = max(locationToMap.top * scale + startY, 0.0f)
            mappedLocation.right = min(locationToMap.right * scale + startX, viewWidth.toFloat())
            mappedLocation.bottom = min(locationToMap.bottom * scale + startY, viewHeight.toFloat())
            return mappedLocation
        }
    }
}
