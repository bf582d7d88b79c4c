/*
 * Supplies the fully qualified class name that serves as the product-issue view-model key.
 */
package io.talvilia.android.Help.helpproductissue;

public final class ProductIssueViewModelName {
    public static String getViewModelName() {
        return "io.talvilia.android.Help.helpproductissue.HelpProductIssueViewModel";
    }
}
