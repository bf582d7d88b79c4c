/*
 * Supplies the fully qualified class name of MainViewModel as a constant string.
 */
package io.talvilia.android.Main;

public final class MainViewModelClassName {
    public static String getClassName() {
        return "io.talvilia.android.Main.MainViewModel";
    }
}
