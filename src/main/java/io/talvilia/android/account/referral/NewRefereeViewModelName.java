/*
 * Holds the fully qualified NewRefereeViewModel class name as a literal.
 */
package io.talvilia.android.account.referral;

public final class NewRefereeViewModelName {
    public static String getViewModelClassName() {
        return "io.talvilia.android.account.referral.NewRefereeViewModel";
    }
}
