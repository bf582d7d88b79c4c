/*
 * Holds a cosmetic OCR result, exposing its ingredients string as the shared text.
 */
package io.talvilia.android.editProduct.camera

data class CosmeticOCRResponse(
        override val photoToken: String?,
        private val ingredients: String?,
        override val isDetectionRateReliable: Boolean?
) : OCRResponse {
    override val text: String? get() = ingredients
}
