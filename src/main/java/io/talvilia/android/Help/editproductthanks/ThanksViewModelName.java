/*
 * Holds the fully qualified class name that is used as the thanks screen's view-model key.
 */
package io.talvilia.android.Help.editproductthanks;

public final class ThanksViewModelName {
    public static String getViewModelName() {
        return "io.talvilia.android.Help.editproductthanks.HelpEditProductThanksViewModel";
    }
}
