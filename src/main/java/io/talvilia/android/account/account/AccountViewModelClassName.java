/*
 * Supplies the account view model's fully qualified class name as a string key.
 */
package io.talvilia.android.account.account;

public final class AccountViewModelClassName {

    public static String viewModelClassName() {
        return "io.talvilia.android.account.account.AccountViewModel";
    }
}
