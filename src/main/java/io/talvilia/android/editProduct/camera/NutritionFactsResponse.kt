/*
 * Holds a photo token, an optional parse result, and a consistency flag.
 */
package io.talvilia.android.editProduct.camera

import app.nutrition.ParseResult

data class NutritionFactsResponse(
    val photoToken: String?,
    val parseResult: ParseResult? = null,
    val isConsistent: Boolean = false
)
