package io.talvilia.android.premium;

import checks.Checks;
import app.backpressure.BindingFactory;

public final class PremiumViewModelKeyProvider implements BindingFactory {
    /**
     * The key is the literal class name, so it must match the view model.
     */
    public static String getKey() {
        return Checks.checkNotNull(PremiumViewModelClassName.getClassName());
    }
}
