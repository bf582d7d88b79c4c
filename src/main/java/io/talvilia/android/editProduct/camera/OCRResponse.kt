/*
 * Common shape of OCR results: photo token, recognized text, reliability flag.
 */
package io.talvilia.android.editProduct.camera

interface OCRResponse {
    val photoToken: String?
    val text: String?
    val isDetectionRateReliable: Boolean?

}
