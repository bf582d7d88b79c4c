package io.talvilia.android.Help.help;

public final class HelpViewModelKeyProvider implements gk.a_2 {
    /**
     * The key comes from the class name string, so renaming that string changes the key.
     */
    public static String getViewModelKey() {
        return ph.b_2.d(HelpViewModelName.getViewModelName());
    }
}
