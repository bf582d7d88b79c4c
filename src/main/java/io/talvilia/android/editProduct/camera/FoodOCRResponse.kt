/*
 * Holds a food OCR result; its ingredients string becomes the shared text, alongside language
 * support, language code and fruits-vegetables values.
 */
package io.talvilia.android.editProduct.camera

data class FoodOCRResponse(
        override val photoToken: String?,
        private val ingredients: String?,
        override val isDetectionRateReliable: Boolean?,
        val isLanguageSupported: Boolean,
        val fruitsVegetables: String?,
        val languageCode: String?
) : OCRResponse {
    override val text: String? get() = ingredients
}
