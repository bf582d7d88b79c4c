/*
 * Picasso transformation that draws the source into a same-sized bitmap through a
 * rounded-rectangle shape, with an optional border. The source is recycled and a new bitmap
 * returned, as Picasso requires when a transformation produces a different bitmap.
 */
package io.talvilia.android.Tools

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Paint.ANTI_ALIAS_FLAG
import android.graphics.Paint.DITHER_FLAG
import android.graphics.RectF
import android.graphics.Shader.TileMode.CLAMP
import com.squareup.picasso.Transformation

/**
 * Creates round corners
 *
 * @param radius corner radius
 * @param strokeWidth width of the light grey border; no border when 0
 */
class RoundedCornersTransformation(
        private val radius: Float,
        private val strokeWidth: Float) : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val result = Bitmap.createBitmap(source.width, source.height, source.config)
        val canvas = Canvas(result)
        // The clamped shader paints the source at its own coordinates, so drawRoundRect fills the
        // shape with the image and leaves the corners unpainted.
        val paint = Paint(ANTI_ALIAS_FLAG or DITHER_FLAG).also {
            it.shader = BitmapShader(source, CLAMP, CLAMP)
        }

        val bounds = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat())
        canvas.drawRoundRect(bounds, radius, radius, paint)

        if (strokeWidth > 0) {
            val strokePaint = Paint(DITHER_FLAG or ANTI_ALIAS_FLAG).also {
                it.style = Paint.Style.STROKE
                it.strokeWidth = strokeWidth
                it.color = Color.rgb(224, 224, 224)
            }
            // The stroke is centred on the bounds' edge, so only its inner half falls inside the
            // bitmap.
            canvas.drawRoundRect(bounds, radius, radius, strokePaint)
        }

        source.recycle()

        return result
    }

    /**
     * Both parameters are part of the key, so Picasso caches results separately per radius and
     * stroke width.
     */
    override fun key() = "round_corners(radius=$radius, strokeWidth=$strokeWidth)"
}
