package app.extensions

import com.scandit.datacapture.core.common.geometry.Rect
import kotlin.math.roundToInt

/**
 * Maps this rect's origin and size from the unit range onto from..to, so with from 0, to 100,
 * origin.x 0.1 and width 0.2 the edges are 10 and 30.
 */
fun Rect.toGraphicRect(from: Int, to: Int): android.graphics.Rect {
    val range = to - from
    return android.graphics.Rect(
        (origin.x * range.toFloat() + from).roundToInt(),
        (origin.y * range.toFloat() + from).roundToInt(),
        (origin.x * range.toFloat() + from + size.width * range.toFloat()).roundToInt(),
        (from + origin.y * range.toFloat() + size.height * range.toFloat()).roundToInt(),
    ).also {
        // Sorting swaps edges so left and top never exceed right and bottom.
        it.sort()
    }
}
