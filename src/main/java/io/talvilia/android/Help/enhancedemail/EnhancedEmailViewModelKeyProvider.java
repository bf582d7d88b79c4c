package io.talvilia.android.Help.enhancedemail;

public final class EnhancedEmailViewModelKeyProvider implements gk.a_2 {
    /**
     * The key comes from the class name string, so renaming that string changes the key.
     */
    public static String getViewModelKey() {
        return ph.b_2.d(EnhancedEmailViewModelName.getViewModelName());
    }
}
