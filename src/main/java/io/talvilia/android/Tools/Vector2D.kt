/*
 * Vector between two points with its Euclidean length, plus a midpoint helper; from (0,0) to (3,4)
 * the length is 5.
 */
package io.talvilia.android.Tools

import android.graphics.PointF
import kotlin.math.pow
import kotlin.math.sqrt

class Vector2D(
        private val dx: Float,
        private val dy: Float
) {
    companion object {
        fun midpoint(a: PointF, b: PointF) = PointF((a.x + b.x)/2, (a.y + b.y)/2)
    }

    constructor(A: PointF, B: PointF) : this(B.x - A.x, B.y - A.y)

    fun getLength() : Float = sqrt((dx.pow(2) + dy.pow(2)))
}
