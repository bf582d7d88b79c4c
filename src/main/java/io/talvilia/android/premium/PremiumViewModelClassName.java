/*
 * Returns PremiumViewModel's fully qualified class name, which PremiumViewModelKeyProvider hands
 * out as a key.
 */
package io.talvilia.android.premium;

public final class PremiumViewModelClassName {
    public static String getClassName() {
        return "io.talvilia.android.premium.PremiumViewModel";
    }
}
