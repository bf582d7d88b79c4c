/*
 * Straightens a four-cornered region of a bitmap into an upright rectangle whose size averages
 * opposite edge lengths. cropPerspective cuts the corners' bounding box from the source and fits a
 * perspective matrix mapping the corners onto the output rectangle. It applies the matrix, then
 * cuts the output rectangle from the result. crop returns null for a recycled source, a failed fit
 * or an exception, which is reported to Crashlytics.
 */
package io.talvilia.android.editProduct.camera

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt

class ImageCropper(
    private val sourceBitmap: Bitmap,
    private val topLeft: PointF,
    private val topRight: PointF,
    private val bottomRight: PointF,
    private val bottomLeft: PointF
) {
    /**
     * Width is the mean of the top and bottom edge lengths, so corners (0,0), (100,0), (110,80),
     * (10,80) give (100 + 100) / 2 = 100. Height is (80.62 + 80.62) / 2, rounded to 81.
     */
    private var dstWidth: Int =
        ((distance(topLeft, topRight) + distance(bottomLeft, bottomRight)) / 2).roundToInt()
    private var dstHeight: Int =
        ((distance(topLeft, bottomLeft) + distance(topRight, bottomRight)) / 2).roundToInt()
    private var imageContentCoords: PointF = computeContentOffset(sourceBitmap)


    private fun distance(p1: PointF, p2: PointF): Float =
        sqrt((p1.x - p2.x).toDouble().pow(2.0) + (p1.y - p2.y).toDouble().pow(2.0)).toFloat()


    private fun computeContentOffset(bitmap: Bitmap): PointF {
        var output = PointF(0f, 0f)
        val oWidth = bitmap.width
        val oHeight = bitmap.height
        if (oWidth == dstWidth) {
            output.y = dstHeight.toFloat() - (oHeight shr 1).toFloat()
        } else {
            output.x = dstWidth.toFloat() - (oWidth shr 1).toFloat()
        }
        return output
    }

    private fun cropPerspective(bitmap: Bitmap?): Bitmap? {
        bitmap ?: return null

        // Bounding box of the four corners, left and top clamped at 0
        val x = topLeft.x.coerceAtMost(bottomLeft.x)
            .coerceAtLeast(0f)
            .roundToInt()
        val y = topLeft.y.coerceAtMost(topRight.y)
            .coerceAtLeast(0f)
            .roundToInt()
        // Right and bottom take the larger of their two corners and are clamped to the bitmap
        // size, so the example corners give a box of x 0..110 and y 0..80, a 110 by 80 region.
        val x2 =
            topRight.x.coerceAtLeast(bottomRight.x)
                .coerceAtMost(bitmap.width.toFloat())
        val y2 =
            bottomLeft.y.coerceAtLeast(bottomRight.y)
                .coerceAtMost(bitmap.height.toFloat())

        val roiWidth = abs(x2 - x).roundToInt()
        val roiHeight = abs(y2 - y).roundToInt()
        val region = Bitmap.createBitmap(bitmap, x, y, roiWidth, roiHeight, null, true)

        // Corners are shifted into region coordinates in the same clockwise order as dst, so
        // setPolyToPoly pairs each corner with its output corner.
        val src = floatArrayOf(
            topLeft.x - x, topLeft.y - y,
            topRight.x - x, topRight.y - y,
            bottomRight.x - x, bottomRight.y - y,
            bottomLeft.x - x, bottomLeft.y - y
        )
        val dst = floatArrayOf(
            0f, 0f,
            dstWidth.toFloat(), 0f,
            dstWidth.toFloat(), dstHeight.toFloat(),
            0f, dstHeight.toFloat()
        )

        val m: Matrix = Matrix()
        // Four point pairs (8 floats shr 1) give a full perspective fit, and false leaves result
        // null.
        val mapped = m.setPolyToPoly(src, 0, dst, 0, src.size shr 1)
        val origin = floatArrayOf(0f, 0f)
        m.mapPoints(origin)
        val right = floatArrayOf(region.width.toFloat(), 0f)
        m.mapPoints(right)
        val bottom = floatArrayOf(0f, region.height.toFloat())
        m.mapPoints(bottom)
        val xo = origin[0].roundToInt()
        val yo = origin[1].roundToInt()
        val xr = right[1].roundToInt()
        val yb = bottom[0].roundToInt()
        // cxo and cyo come from where region's corners land under the matrix and give the start of
        // the dstWidth by dstHeight window cut from the transformed bitmap.
        val cxo = abs(xo).coerceAtLeast(abs(yb))
        val cyo = abs(xr).coerceAtLeast(abs(yo))

        var result: Bitmap? = null
        if (mapped) {
            try {
                val transformed: Bitmap =
                    Bitmap.createBitmap(region, 0, 0, region.width, region.height, m, true)
                val corrected: Bitmap = Bitmap.createBitmap(
                    transformed, cxo, cyo, dstWidth, dstHeight, null, true
                )
                result = corrected
                transformed.recycle()
            } catch (e: Exception) {
                e.printStackTrace()
                val crashlytics = FirebaseCrashlytics.getInstance()
                crashlytics.recordException(e)
            }
        }
        return result
    }

    fun crop(): Bitmap? {
        if (sourceBitmap.isRecycled) {
            return null
        }

        return cropPerspective(sourceBitmap)
    }
}
