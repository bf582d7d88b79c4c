/*
 * Classifies the device by the country code that NutritionCountries detects, comparing it
 * case-insensitively against fixed codes. Each method detects the code afresh on every call, and a
 * missing code never counts as unlisted or non-French.
 */
package io.talvilia.android.Tools;

import android.content.Context;

import app.presentation.NutritionCountries;

public class CountryUtils {

    /**
     * Returns true only when the cached premium flag is off, a code was detected, and that code
     * matches none of the 13 listed codes. For example, a non-premium user with "pt" gives true,
     * while "DE", or any code for a premium user, gives false.
     */
    public static boolean isUnlistedCountry(Context context) {
        String codeCountry = NutritionCountries.Companion.detectCountryCode(context);

        if (!AppPreferences.isCachePremium(context)
                && codeCountry != null
                && !"fr".equalsIgnoreCase(codeCountry)
                && !"fra".equalsIgnoreCase(codeCountry)
                && !"ch".equalsIgnoreCase(codeCountry)
                && !"be".equalsIgnoreCase(codeCountry)
                && !"lu".equalsIgnoreCase(codeCountry)
                && !"es".equalsIgnoreCase(codeCountry)
                && !"gb".equalsIgnoreCase(codeCountry)
                && !"ie".equalsIgnoreCase(codeCountry)
                && !"irl".equalsIgnoreCase(codeCountry)
                && !"us".equalsIgnoreCase(codeCountry)
                && !"ca".equalsIgnoreCase(codeCountry)
                && !"de".equalsIgnoreCase(codeCountry)
                && !"it".equalsIgnoreCase(codeCountry)) {
            return true;
        }
        return false;
    }

    /**
     * A null code gives false, as do "fr" and "fra" in any case; every other code gives true.
     */
    public static boolean isNotFrench(Context context) {
        String codeCountry = NutritionCountries.Companion.detectCountryCode(context);
        boolean isNotFrench = false;

        if (codeCountry != null
                && !"fr".equalsIgnoreCase(codeCountry)
                && !"fra".equalsIgnoreCase(codeCountry)) {
            isNotFrench = true;
        }
        return isNotFrench;
    }

    /* isNotFrench but returns false if context null */
    public static boolean isKnownNotFrench(Context c) {
        if (c == null) {
            return false;
        }

        String codeCountry = NutritionCountries.Companion.detectCountryCode(c);

        // Same test as isNotFrench, written as one expression.
        return codeCountry != null && !"fr".equalsIgnoreCase(codeCountry)
                && !"fra".equalsIgnoreCase(codeCountry);

    }

}
