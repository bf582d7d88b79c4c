/*
 * Stitches two bitmaps into a new ARGB_8888 bitmap, either left and right or top and bottom, with
 * a 30-pixel gap painted in R.color.background; the fragment nests these calls to build a
 * two-by-two grid.
 */
package io.talvilia.android.editProduct.ingredients

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import io.talvilia.android.R

class CosmeticIngredientsReadableViewModel : ViewModel() {

 fun combineSideBySide(context: Context, left: Bitmap, right: Bitmap): Bitmap {
  // Example: left 100x200 and right 150x180 give 280x200, right drawn at x=130; the shorter piece
  // leaves background below it.
  val combinedHeight = Math.max(left.height, right.height)
  val separatorWidth = 30
  val combinedWidth = left.width + right.width + separatorWidth

  val combinedBitmap = Bitmap.createBitmap(combinedWidth, combinedHeight, Bitmap.Config.ARGB_8888)
  val canvas = Canvas(combinedBitmap)
  canvas.drawColor(ContextCompat.getColor(context, R.color.background))

  canvas.drawBitmap(left, 0f, 0f, null)

  canvas.drawBitmap(right, left.width.toFloat() + separatorWidth, 0f, null)

  return combinedBitmap
 }

 fun combineVertically(context: Context, top: Bitmap, bottom: Bitmap): Bitmap {
  val separatorHeight = 30
  val combinedWidth = Math.max(top.width, bottom.width)
  // Example: top 300x100 and bottom 250x120 give 300x250, bottom drawn at y=130; the narrower
  // piece stays left-aligned with background to its right.
  val combinedHeight = top.height + bottom.height + separatorHeight

  val combinedBitmap = Bitmap.createBitmap(combinedWidth, combinedHeight, Bitmap.Config.ARGB_8888)
  val canvas = Canvas(combinedBitmap)
  canvas.drawColor(ContextCompat.getColor(context, R.color.background))

  canvas.drawBitmap(top, 0f, 0f, null)

  canvas.drawBitmap(bottom, 0f, top.height.toFloat() + separatorHeight, null)

  return combinedBitmap
 }
}
