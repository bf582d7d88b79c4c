/*
 * The contract for injecting RootActivity's dependencies; RootActivityHiltBase calls it at most
 * once.
 */
package io.talvilia.android.Main;

public interface RootActivityInjector {
    void injectRootActivity(RootActivity rootActivity);
}
