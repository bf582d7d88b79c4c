/*
 * Builds paths in the app's data cache directory for product-editing images and writes compressed
 * bitmaps there. Source and cropped names are composed from MARKER, an optional prefix and a
 * suffix, then resolved by getCacheFilePath; listProductFiles finds them again by that marker.
 * saveBitmap compresses in memory and hands the bytes to writeFile, which also drops Picasso's
 * cached copy of the file.
 */
package io.talvilia.android.editProduct.camera

import android.content.Context
import android.graphics.Bitmap
import com.squareup.picasso.Picasso
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * Creates a temporary path which can be used by CameraX operations.
 */
object CameraXUtils {

    /**
     * Every name built by the path helpers starts with this, which is how listProductFiles tells
     * these images apart from other cache files.
     */
    const val MARKER = "edit-product_"

    const val PREFIX_SORTING_INSTRUCTION = "sorting_instruction"
    const val PREFIX_NUTRITION_FACTS = "nf"
    const val PREFIX_PRODUCT_PIC = "front"
    const val PREFIX_ORIGINS = "origins"
    const val PREFIX_INGREDIENTS = "ingredients"
    /**
     * Ingredient variants join the base with an underscore, e.g. PREFIX_INGREDIENTS_LEFT_TOP is
     * "ingredients_left_top".
     */
    const val PREFIX_INGREDIENTS_TOP = PREFIX_INGREDIENTS + "_" + "top"
    const val PREFIX_INGREDIENTS_BOTTOM = PREFIX_INGREDIENTS + "_" + "bottom"
    const val PREFIX_INGREDIENTS_LEFT = PREFIX_INGREDIENTS + "_" + "left"
    const val PREFIX_INGREDIENTS_LEFT_TOP = PREFIX_INGREDIENTS + "_" + "left_top"
    const val PREFIX_INGREDIENTS_LEFT_BOTTOM = PREFIX_INGREDIENTS + "_" + "left_bottom"
    const val PREFIX_INGREDIENTS_RIGHT = PREFIX_INGREDIENTS + "_" + "right"
    const val PREFIX_INGREDIENTS_RIGHT_TOP = PREFIX_INGREDIENTS + "_" + "right_top"
    const val PREFIX_INGREDIENTS_RIGHT_BOTTOM = PREFIX_INGREDIENTS + "_" + "right_bottom"

    /**
     * File.listFiles returns null when the directory is missing or unreadable, so callers get null
     * rather than an empty array.
     */
    fun getCacheFiles(context: Context): Array<File>? =
        File("${context.applicationInfo.dataDir}${File.separator}cache${File.separator}").listFiles()

    /**
     * For prefix "front" this gives ".../cache/edit-product_front-source.png".
     */
    fun getSourceFilePath(context: Context, prefix: String?) =
        getCacheFilePath(context, MARKER + prefix?.let { "${it}-" } + "source.png")

    fun getCroppedFilePath(context: Context, marker: String?) =
        getCacheFilePath(context, MARKER + marker?.let { "${it}-" } + "cropped.png")

    /**
     * A null listing propagates as null instead of an empty list.
     */
    fun listProductFiles(context: Context) =
        getCacheFiles(context)?.filter { it.name.startsWith(MARKER) }

    fun getCacheFilePath(context: Context, fileName: String) =
        "${context.applicationInfo.dataDir}${File.separator}cache${File.separator}$fileName"

    fun saveBitmap(path: String, bitmap: Bitmap): File? {
        val outputStream = ByteArrayOutputStream()
        // The bitmap is encoded as JPEG at quality 90 into memory, whatever extension the path
        // carries.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)
        return writeFile(path, outputStream)
    }

    /**
     * Returns the File when the write succeeded and null otherwise. Any exception is
     * swallowed, so the file may be absent or only partly written.
     */
    fun writeFile(fileName: String, outputStream: ByteArrayOutputStream): File? {
        val file = File(fileName)
        return try {
            file.createNewFile()
            val byteArray: ByteArray = outputStream.toByteArray()
            FileOutputStream(file).use { it.write(byteArray); it.flush() }
            // Clears Picasso's memory cache for this file, so an image already loaded from the
            // same path is read again.
            Picasso.get().invalidate(file)
            file
        } catch (e: Exception) {
            null
        }
    }
}
