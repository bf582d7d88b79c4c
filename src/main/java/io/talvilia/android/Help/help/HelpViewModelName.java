/*
 * Supplies the fully qualified class name that keys the help view model.
 */
package io.talvilia.android.Help.help;

public final class HelpViewModelName {
    public static String getViewModelName() {
        return "io.talvilia.android.Help.help.HelpViewModel";
    }
}
