/*
 * Holds the fully qualified PremiumStateViewModel class name as a literal.
 */
package io.talvilia.android.account.premiumstate;

public final class PremiumStateViewModelName {
    public static String getViewModelClassName() {
        return "io.talvilia.android.account.premiumstate.PremiumStateViewModel";
    }
}
