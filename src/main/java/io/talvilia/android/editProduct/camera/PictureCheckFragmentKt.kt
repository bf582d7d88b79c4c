@file:JvmName("PictureCheckFragmentKt")

package io.talvilia.android.editProduct.camera

import android.graphics.RectF

/**
 * Public entry point for the bounds check, callable from Java through the file's JvmName.
 */
fun RectF.isInvalid() = this.areRectBoundsInvalid()

// True when the rect is inverted or has a negative coordinate
private fun RectF.areRectBoundsInvalid() = this.left > this.right || this.top > this.bottom || listOf(
        this.left,
        this.right,
        this.top,
        this.bottom
).any { it < 0F }
