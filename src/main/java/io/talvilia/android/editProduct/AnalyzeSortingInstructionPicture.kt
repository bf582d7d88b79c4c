/*
 * Decodes a sorting-instruction photo and reads instructions from it only when the caller says
 * some were detected. It validates a packaging step with them and the payload's category, falling
 * back to the stored product's, then clears loading and uploads the bitmap.
 */
package io.talvilia.android.editProduct

import android.graphics.BitmapFactory

@Throws(java.lang.Exception::class)
internal suspend fun EditProductActivityViewModel.analyzeSortingInstructionPicture(
    picturePath: String,
    hasDetectedInstructions: Boolean
) {
    val bitmap = BitmapFactory.decodeFile(picturePath)

    val instructions = if (!hasDetectedInstructions) null else pictureHandler.analyzeSortingInstructionPicture(bitmap)

    validateStep(
        listOf(
            EditField.Packaging(
                PackagingValue(
                    categorySlug = payload.category ?: productData.category,
                    list = instructions
                )
            )
        )
    )

    _isLoading.value = null

    uploadSortingInstructionPicture(bitmap)

}
