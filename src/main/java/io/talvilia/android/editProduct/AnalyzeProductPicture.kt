/*
 * Decodes a product photo, has it analyzed together with the product data merged with the payload,
 * and turns the guessed categories into at most one warning. It then saves the returned photo
 * token, clears loading and runs organic-label detection on the same bitmap.
 */
package io.talvilia.android.editProduct

import android.graphics.BitmapFactory

@Throws(java.lang.Exception::class)
internal suspend fun EditProductActivityViewModel.analyzeProductPicture(picturePath: String) {
    val bitmap = BitmapFactory.decodeFile(picturePath)

    val analysis = pictureHandler.analyzeProductPicture(context, bitmap, productData.mergeWith(payload))

    // Candidates are the first three guesses above 0.1 confidence. A missing confidence counts as
    // 0.0.
    val almostKnownCategories = analysis.guessedCategories.filter {
        (it.confidence ?: 0.0) > 0.1
    }.take(3)

    val mostKnownCategory = analysis.guessedCategories.firstOrNull { (it.confidence ?: 0.0) > 0.5 }

    // The first guess above 0.5 is used outright when it is salt; otherwise the first salt
    // candidate is taken, and the same pattern repeats below for alcohol.
    val guessedSaltSlug = if (categoryRepository.isSalt(mostKnownCategory?.categorySlug)) {
        mostKnownCategory?.categorySlug
    } else {
        filterSaltCategories(almostKnownCategories).firstOrNull()?.categorySlug
    }

    val guessedForbiddenSlug = if (categoryRepository.isAlcohol(mostKnownCategory?.categorySlug)) {
        mostKnownCategory?.categorySlug
    } else {
        filterForbiddenCategories(almostKnownCategories).firstOrNull()?.categorySlug
    }

    // A forbidden category takes precedence over a salt one
    if (guessedForbiddenSlug != null) {
        _guessedCategory.value = GuessedCategory.Forbidden(
            slug = guessedForbiddenSlug,
            name = categoryRepository.findCategory(guessedForbiddenSlug)?.name
        )
    } else if (guessedSaltSlug != null) {
        _guessedCategory.value = GuessedCategory.Salt(
            slug = guessedSaltSlug,
            name = categoryRepository.findCategory(guessedSaltSlug)?.name
        )
    } else {
        _guessedCategory.value = null
    }

    payload.photoFrontToken = analysis.photoToken

    _isLoading.value = null


    detectOrganicLabelIfNeeded(context, bitmap)
}
