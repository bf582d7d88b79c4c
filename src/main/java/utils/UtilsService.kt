package utils

import android.content.Context
import app.presentation.NutritionCountries

/**
 * Device-side facts about the user's country, read from the app context.
 */
class UtilsService(val context: Context) {

    /** The user's country code (override, SIM, then locale), or "" when none is known. */
    fun getCountryCode(): String = NutritionCountries.detectCountryCode(context) ?: ""

    /** The country whose offline products this device needs. */
    fun getNeededCountryCode(): String = getCountryCode()
}
