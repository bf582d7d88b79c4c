package app.presentation

import android.content.Context
import java.util.Locale

/**
 * Compares a language with the device's, and names a country in the device's language.
 */
object LanguageUtils {

    fun isDeviceLanguage(language: String): Boolean = Locale.getDefault().language == Locale(language).language

    fun getDisplayName(context: Context, countryCode: String): String =
        Locale("", countryCode).getDisplayCountry(context.resources.configuration.locales[0])
}
