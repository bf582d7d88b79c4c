/*
 * Draws a circular magnifier that shows the bitmap area under a touch at a fixed slot near a
 * screen corner. startZooming turns drawing on and picks the top or bottom slot.
 * updateZoomPosition picks the left or right slot and converts the touch into bitmap coordinates.
 * draw paints the bitmap through a shader whose matrix moves the touched area into the circle.
 * stopZooming and release turn drawing off, and release also drops the bitmap.
 */
package io.talvilia.android.editProduct.camera

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Shader
import io.talvilia.android.Tools.Vector2D

class ImageMagnifier(
    private var bitmap: Bitmap?,
    private val scale: Float,
    private val bitmapOffset: PointF,
    private val screenSize: PointF
) {
    companion object {
        private const val magnifierMargin = 200f
        private const val sizeOfMagnifier = 100f
        private const val zoomedRadius = sizeOfMagnifier / 2
        private const val zoomMultiplier = 1f
    }

    private var shader: BitmapShader? = null
    private var zooming: Boolean = false
    private var zoomPos: PointF? = PointF(0f, 0f)
    private var mMatrix: Matrix? = Matrix()
    private val paint = Paint()
    private val strokePaint = Paint()
    private val targetPaint = Paint()
    /**
     * Slot centers are inset by the margin plus half the magnifier size, so a 1080 by 1920 screen
     * gives x 250..830 and y 250..1670.
     */
    private val positions: RectF = RectF(
        magnifierMargin + sizeOfMagnifier / 2,
        magnifierMargin + sizeOfMagnifier / 2,
        screenSize.x - magnifierMargin - sizeOfMagnifier / 2,
        screenSize.y - magnifierMargin - sizeOfMagnifier / 2
    )
    private var magnifierPosition: PointF = PointF(positions.left, positions.top)

    init {
        with(strokePaint) {
            strokeWidth = 4f
            style = Paint.Style.STROKE
            isAntiAlias = true
            color = Color.WHITE
        }
        with(targetPaint) {
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = 4f
            color = Color.WHITE
        }
    }


    /**
     * The threshold is (100 + 200) / 2 = 150. A touch within 150 of the left slot moves the
     * magnifier to the right slot, and any farther touch returns it to the left.
     */
    private fun updateMagnifierSide(touchPoint: PointF) {
        val distance =
            Vector2D(touchPoint, PointF(positions.left, magnifierPosition.y)).getLength()
        magnifierPosition.x =
            if (distance > (sizeOfMagnifier + magnifierMargin) / 2) {
                positions.left
            } else {
                positions.right
            }
    }


    @Suppress("kotlin:S2956")
    fun draw(canvas: Canvas?, canvasScale: Float) {
        if (zooming && bitmap != null) {
            // The shader is built once from the bitmap and reused on later calls.
            if (shader == null) {
                shader = BitmapShader(bitmap!!, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                paint.shader = shader
            }
            mMatrix?.reset()

            // With CENTER and two equal 100 by 100 squares, the matrix is a pure translation from
            // zoomPos to the magnifier center.
            mMatrix?.setRectToRect(
                RectF(
                    zoomPos!!.x - zoomedRadius,
                    zoomPos!!.y - zoomedRadius,
                    zoomPos!!.x + zoomedRadius,
                    zoomPos!!.y + zoomedRadius
                ),
                RectF(
                    magnifierPosition.x - zoomedRadius,
                    magnifierPosition.y - zoomedRadius,
                    magnifierPosition.x + zoomedRadius,
                    magnifierPosition.y + zoomedRadius
                ),
                Matrix.ScaleToFit.CENTER
            )

            // Dividing by canvasScale keeps the lines the same on-screen thickness when the canvas
            // is scaled.
            strokePaint.strokeWidth = 4f / canvasScale
            targetPaint.strokeWidth = 4f / canvasScale

            paint.shader.setLocalMatrix(mMatrix)
            val radius = sizeOfMagnifier / canvasScale
            canvas?.drawCircle(magnifierPosition.x, magnifierPosition.y, radius, paint)
            canvas?.drawCircle(magnifierPosition.x, magnifierPosition.y, radius, strokePaint)
            canvas?.drawCircle(
                magnifierPosition.x, magnifierPosition.y, 1f / canvasScale, targetPaint
            )
        }
    }

    fun release() {
        zooming = false
        bitmap = null
    }

    fun startZooming(touchPoint: PointF) {
        zooming = true
        magnifierPosition.y =
            if (touchPoint.y < screenSize.y / 2) {
                positions.top
            } else {
                positions.bottom
            }
    }

    fun stopZooming() {
        zooming = false
    }

    fun updateZoomPosition(x: Float, y: Float) {
        updateMagnifierSide(PointF(x, y))
        // zoomPos is in bitmap pixels, so with offset 100 and scale 2 a touch at x 300 maps to
        // (300 - 100) * 2 = 400.
        zoomPos = PointF((x - bitmapOffset.x) * scale, (y - bitmapOffset.y) * scale)
    }
}
