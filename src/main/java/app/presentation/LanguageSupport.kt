package app.presentation

import java.util.Locale

/**
 * The languages the support team answers in: those of the countries the app serves
 * (CountryConfig).
 */
object LanguageSupport {

    private val supportedLanguages = setOf("fr", "en", "es", "it", "de")

    @JvmStatic
    fun isCurrentLanguageSupported(): Boolean = Locale.getDefault().language in supportedLanguages
}
