/*
 * Returns ScanActivityViewModel's fully qualified class name, which ScanViewModelKeyProvider
 * returns as a key.
 */
package io.talvilia.android.scanner;

public final class ScanViewModelClassName {
    public static String getClassName() {
        return "io.talvilia.android.scanner.ScanActivityViewModel";
    }
}
