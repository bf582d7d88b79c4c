/*
 * Supplies the fully qualified class name that keys the enhanced-email view model.
 */
package io.talvilia.android.Help.enhancedemail;

public final class EnhancedEmailViewModelName {
    public static String getViewModelName() {
        return "io.talvilia.android.Help.enhancedemail.EnhancedEmailViewModel";
    }
}
