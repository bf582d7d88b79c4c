/*
 * The contract through which the app component injects YukaApplication;
 * YukaApplicationHiltBase.onCreate calls it.
 */
package io.talvilia.android.Main;

public interface YukaApplicationInjector {
    void injectApplication(YukaApplication yukaApplication);
}
