/*
 * Chooses which nutrition-facts layout to show, based on the device's country and on a product's
 * serving size. nutritionFactsType asks needsNutritionFactsOverride, which checks the country list
 * and the serving size. detectCountryCode supplies the country from a stored override, then the
 * SIM, then the configuration locale.
 */
package app.presentation

import android.content.Context
import android.telephony.TelephonyManager
import io.talvilia.android.Model.FoodProduct
import io.talvilia.android.Tools.AppPreferences
import java.util.Locale

class NutritionCountries {
    companion object {
        val europeanCountries = arrayOf("fr", "be", "ch", "es", "gb", "us", "ca", "au", "it", "de")
        private val nutritionCountries = arrayOf("us", "ca", "au")

        fun nutritionFactsType(context: Context, product: FoodProduct? = null) =
            if (needsNutritionFactsOverride(context, product)) {
                // Once an override is needed, only "au" gives AU and any other code, including
                // null, gives US. For example, a product with servingSize 30.0 on a device in "fr"
                // yields US, because 30.0 != 100.0.
                if (detectCountryCode(context) == "au")
                    FoodProduct.NutritionFactsType.AU
                else
                    FoodProduct.NutritionFactsType.US
            } else {
                FoodProduct.NutritionFactsType.EU
            }
        fun needsNutritionFactsOverride(context: Context, product: FoodProduct?): Boolean {
            return isNutritionCountry(context) || product?.let { isNotHundred(it) } ?: false
        }
        fun isNotHundred(product: FoodProduct): Boolean {
            // A null serving size counts like 100, so only an explicit value other than 100.0
            // forces the override.
            return product.servingSize?.let { it != 100.0 } ?: false
        }
        fun isNutritionCountry(context: Context): Boolean {
            return detectCountryCode(context)?.let { nutritionCountries.contains(it) } ?: false
        }

        fun detectCountryCode(context: Context): String? {
            if (AppPreferences.isCountryCodeOverridden(context)) {
                // An override flag with no stored code falls through to SIM detection instead of
                // returning null.
                AppPreferences.getLastKnownCountryCode(context)?.let { return it }
            }
            var code =
                (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)?.simCountryIso
                    ?.lowercase()
            // An empty SIM country is treated like a missing one, so the locale's country is used.
            if (code.isNullOrEmpty()) {
                code = context.resources.configuration?.locale?.country?.lowercase(Locale.ROOT)
            }
            return code
        }
    }
}
