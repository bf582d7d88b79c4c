/*
 * A Provider of MainViewModel's class name; checkNotNullFromProvides would throw on null, but the
 * constant is never null.
 */
package io.talvilia.android.Main;

public final class MainViewModelNameProvider implements javax.inject.Provider<String> {
    @Override
    public String get() {
        return getViewModelName();
    }

    public static String getViewModelName() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(MainViewModelClassName.getClassName());
    }
}
