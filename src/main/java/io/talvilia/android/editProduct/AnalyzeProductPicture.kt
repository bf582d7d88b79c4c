package io.talvilia.android.editProduct

import android.graphics.BitmapFactory

@Throws(java.lang.Exception::class)
private suspend fun EditProductActivityViewModel.analyzeProductPicture(picturePath: String) {
    val bitmap = BitmapFactory.decodeFile(picturePath)

    val analysis = pictureHandler.analyzeProductPicture(context, bitmap, productData.mergeWith(payload))

    // Candidates above 10% confidence, capped at the first three in returned order. They are used
    // only when the top guess is not itself salt or forbidden.
    val almostKnownCategories = analysis.guessedCategories.filter {
        (it.confidence ?: 0.0) > 0.1
    }.take(3)

    // First guess above 50% confidence. When none passes, this is null and both checks fall back
    // to the candidates.
    val mostKnownCategory = analysis.guessedCategories.firstOrNull { (it.confidence ?: 0.0) > 0.5 }

    val guessedSaltSlug = if (categoryRepository.isSaltCategory(mostKnownCategory?.categorySlug)) {
        mostKnownCategory?.categorySlug
    } else {
        filterSaltCategories(almostKnownCategories).firstOrNull()?.categorySlug
    }

    val guessedForbiddenSlug = if (categoryRepository.isForbiddenCategory(mostKnownCategory?.categorySlug)) {
        mostKnownCategory?.categorySlug
    } else {
        filterForbiddenCategories(almostKnownCategories).firstOrNull()?.categorySlug
    }

    // A forbidden category takes precedence over a salt one
    if (guessedForbiddenSlug != null) {
        guessedCategoryField.value = GuessedCategory.Forbidden(
            categorySlug = guessedForbiddenSlug,
            categoryName = categoryRepository.findCategory(guessedForbiddenSlug)?.name
        )
    } else if (guessedSaltSlug != null) {
        guessedCategoryField.value = GuessedCategory.Salt(
            categorySlug = guessedSaltSlug,
            categoryName = categoryRepository.findCategory(guessedSaltSlug)?.name
        )
    } else {
        resetGuessedCategory()
    }

    payload.photoFrontToken = analysis.photoToken

    isLoadingField.value = null

    detectOrganicLabelIfNeeded(context, bitmap)
}
