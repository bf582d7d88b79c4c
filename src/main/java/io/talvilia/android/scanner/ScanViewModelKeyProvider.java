package io.talvilia.android.scanner;

import checks.Checks;
import app.backpressure.BindingFactory;

public final class ScanViewModelKeyProvider implements BindingFactory {
    /**
     * The key is the literal class name, so it must match the view model.
     */
    public static String getKey() {
        return Checks.checkNotNull(ScanViewModelClassName.getClassName());
    }
}
