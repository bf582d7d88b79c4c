/*
 * Holds the fully qualified ManageOfflineViewModel class name as a fixed string literal.
 */
package io.talvilia.android.account.manageoffline;

public final class ManageOfflineViewModelName {
    public static String getViewModelClassName() {
        return "io.talvilia.android.account.manageoffline.ManageOfflineViewModel";
    }
}
