package io.talvilia.android.Main;

/**
 * MainActivityHiltBase casts the activity component to this type and calls injectMainActivity.
 */
public interface MainActivityInjector {
    void injectMainActivity(MainActivity mainActivity);
}
