/*
 * Returns ScanActivityViewModel's class name as a key; checkNotNullFromProvides throws if that
 * name is null.
 */
package io.talvilia.android.scanner;

import dagger.internal.Preconditions;

public final class ScanViewModelKeyProvider {
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(ScanViewModelClassName.getClassName());
    }
}
