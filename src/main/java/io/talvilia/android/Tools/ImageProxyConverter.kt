/*
 * Turns CameraX ImageProxy frames into Bitmaps, and crops or rotates Bitmaps. JPEG frames are read
 * from the first plane and decoded directly. YUV frames are repacked into an NV21 byte array: the
 * full Y plane first, then V and U bytes interleaved. That array is wrapped in a YuvImage,
 * compressed to JPEG at quality 100 and decoded back. Both paths then rotate by the frame's
 * rotationDegrees.
 */
package io.talvilia.android.Tools

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import androidx.camera.core.ImageProxy
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import kotlin.math.max
import kotlin.math.min

class ImageProxyConverter {
    companion object {
        /**
         * Crops [source] to the given rectangle, or returns null when the rectangle is empty.
         */
        fun cropBitmap(source: Bitmap, x: Int, y: Int, width: Int, height: Int): Bitmap? {
            if (width == 0 || height == 0) {
                return null
            }
            // Width and height are shortened to what fits inside source from (x, y); for example,
            // a 100-wide source with x=80 and width=50 gives 20.
            val adjustedWidth = min(width, source.width - x)
            val adjustedHeight = min(height, source.height - y)
            // Negative x or y are clamped to 0 as the origin the pixels are read from.
            val top = max(y, 0)
            val left = max(x, 0)
            // The result is always ARGB_8888, whatever the source's config.
            val target = Bitmap.createBitmap(adjustedWidth, adjustedHeight, Bitmap.Config.ARGB_8888)
            val colors = IntArray(adjustedWidth * adjustedHeight)
            // The pixels are copied through an int array whose stride equals adjustedWidth, so
            // rows are packed back to back in it.
            source.getPixels(colors, 0, adjustedWidth, left, top, adjustedWidth, adjustedHeight)
            target.setPixels(colors, 0, adjustedWidth, 0, 0, adjustedWidth, adjustedHeight)
            return target
        }


        fun toBitmap(imageProxy: ImageProxy): Bitmap {
            // Picks the decoder by frame format; any format other than JPEG or the three 8-bit YUV
            // layouts throws NotImplementedError.
            val bitmap =  when (imageProxy.format) {
                ImageFormat.JPEG -> decodeJpegImage(imageProxy)
                ImageFormat.YUV_420_888 -> yuvToBitmap(imageProxy)
                ImageFormat.YUV_422_888 -> yuvToBitmap(imageProxy)
                ImageFormat.YUV_444_888 -> yuvToBitmap(imageProxy)
                else -> throw NotImplementedError("ImageFormat." + imageProxy.format + " is not implemented.")
            }

            return bitmap
        }

        private fun yuvToBitmap(image: ImageProxy): Bitmap {

            // out: (width * height * 12) / 8
            val nv21 = imageToNv21(image)
            // Unlike the JPEG path, this path applies the rotation even when rotationDegrees is 0.
            return compressToBitmap(YuvImage(nv21, ImageFormat.NV21, image.width, image.height, null)).rotateBitmap(image.imageInfo.rotationDegrees.toFloat())
        }

        private fun compressToBitmap(image: YuvImage): Bitmap {
            val out = ByteArrayOutputStream()
            // The Rect covers the whole YuvImage, so the decoded Bitmap comes from lossy JPEG data
            // even at quality 100.
            image.compressToJpeg(Rect(0, 0, image.width, image.height), 100, out)
            val imageBytes = out.toByteArray()
            return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        }

        private fun imageToNv21(image: ImageProxy): ByteArray {
            val crop = image.cropRect
            // getBitsPerPixel gives 12 for YUV_420_888; for example, a 640x480 crop gives 307200
            // luma bytes plus 153600 chroma bytes, or 460800 in all.
            val nv21 = ByteArray(crop.width() * crop.height() * ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888) / 8)
            // The luma byte count, which is also the index where the chroma bytes start.
            val imageSize = crop.width() * crop.height()
            copyYuvPlanes(image, nv21, imageSize)

            return nv21
        }

        /**
         * Walks each plane's cropped rows and writes them into nv21 at that plane's start offset
         * and output stride.
         */
        private fun copyYuvPlanes(image: ImageProxy, nv21: ByteArray, imageSize: Int) {
            val crop = image.cropRect
            val planes = image.planes

            for(i in planes.indices) {
                var outputStride: Int
                var outputOffset: Int

                // Plane 0 (Y) is written densely from 0. Plane 2 (V) starts at imageSize and plane
                // 1 (U) at imageSize+1, each written every second byte, which gives NV21's V,U,V,U
                // order after the luma.
                when(i) {
                    0 -> {

                        outputStride = 1
                        outputOffset = 0
                    }

                    1 -> {
                        outputStride = 2
                        outputOffset = imageSize + 1
                    }

                    2 -> {
                        outputStride = 2
                        outputOffset = imageSize
                    }

                    else -> {
                        continue
                    }
                }

                val plane = planes[i]
                val buffer = plane.buffer
                val rowStride = plane.rowStride
                val pixelStride = plane.pixelStride
                // Chroma planes use the crop halved in both directions with integer division; for
                // example, (10,20,650,500) becomes (5,10,325,250).
                val planeCrop = if(i == 0) crop else Rect(crop.left / 2, crop.top / 2, crop.right / 2, crop.bottom / 2)
                val planeWidth = planeCrop.width()
                val planeHeight = planeCrop.height()
                // Holds at most one full row of the plane for the per-pixel copy.
                val rowBuffer = ByteArray(plane.rowStride)


                // Bytes to read per row: the whole row when tightly packed, otherwise
                // up to the last pixel of the strided row.
                val rowStep = if(pixelStride == 1 && outputStride == 1) {
                    planeWidth
                } else {
                    // For example, pixelStride 2 and planeWidth 320 give 2*319+1 = 639 bytes,
                    // ending on the last sample instead of reading the full stride.
                    pixelStride * (planeWidth - 1) + 1
                }

                // The do-while loops would run once even for an empty crop, so zero height or
                // width skips them.
                if(planeHeight > 0) {
                    var i = 0
                    var row = 0

                    do {
                        val rowIndex = i+1
                        // Moves to the crop's first byte in this row: rowStride bytes per row plus
                        // pixelStride bytes per column.
                        buffer.position((row + planeCrop.top) * rowStride + planeCrop.left * pixelStride)
                        if(pixelStride == 1 && outputStride == 1) {
                            // When there is a single stride value for pixel and output, we can just copy
                            // the entire row in a single step.
                            buffer.get(nv21, outputOffset, rowStep)
                            outputOffset += planeWidth
                        } else {
                            // When either pixel or output have a stride > 1 we must copy pixel by pixel.
                            buffer.get(rowBuffer, 0, rowStep)

                            if(planeWidth > 0) {
                                var col = 0


                                do {
                                    val colIndex = col + 1
                                    // Takes every pixelStride-th byte of the row and writes it
                                    // every outputStride bytes in nv21.
                                    nv21[outputOffset] = rowBuffer[col * pixelStride]
                                    outputOffset += outputStride

                                    if(colIndex >= planeWidth) {
                                        break
                                    } else {
                                        col = colIndex
                                    }
                                }
                                while(true)
                            }
                        }

                        // Stops after planeHeight rows.
                        if(rowIndex >= planeHeight) {
                            break
                        }

                        i = rowIndex
                        row = rowIndex
                    }

                    while(true)
                }
            }
        }

        private fun decodeJpegImage(imageProxy: ImageProxy): Bitmap {
            // Rewind the buffer before copying it to a byte array,
            // so that it can be read from the start
            val buffer: ByteBuffer = imageProxy.planes[0].buffer
            buffer.rewind()
            // Sizes the copy by capacity rather than remaining, so after the rewind the whole
            // backing buffer is decoded.
            val bytes = ByteArray(buffer.capacity())
            buffer.get(bytes)
            var bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            val rotationDegrees = imageProxy.imageInfo.rotationDegrees
            // Only positive rotations are applied here, so an unrotated frame keeps the decoded
            // Bitmap as is.
            if (rotationDegrees > 0) {
                bitmap = bitmap.rotateBitmap(rotationDegrees.toFloat())
            }

            return bitmap
        }


        /**
         * The new Bitmap takes the rotated bounds, so 90 or 270 degrees swaps width and height;
         * filtering is on.
         */
        fun Bitmap.rotateBitmap(degrees:Float): Bitmap {
            val matrix = Matrix()
            matrix.postRotate(degrees)
            return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
        }
    }
}
