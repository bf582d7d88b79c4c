package io.talvilia.android.Main;

public final class MainViewModelNameProvider implements gk.a_2 {
    public static String getViewModelName() {
        // Reads the name from MainViewModelClassName, so both use one string.
        return ph.b_2.d(MainViewModelClassName.getClassName());
    }
}
