/*
 * Sealed exception types, where UnsupportedLanguage carries a nullable language code.
 */
package io.talvilia.android.editProduct.camera

sealed class OCRException : Exception() {
    class TooShort: OCRException()
    class UnsupportedLanguage(val languageCode: String?) : OCRException()
}
