/*
 * Owns the app-wide Hilt component: the manager builds it from AppComponent, with this application
 * as the context module. onCreate injects the application before running the rest of Application
 * startup.
 */
package io.talvilia.android.Main;

import android.app.Application;

import io.talvilia.android.AppComponent;

public abstract class YukaApplicationHiltBase extends Application
        implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * The supplier runs only when the component is first requested; ApplicationComponentManager
     * then keeps and reuses that one component.
     */
    private final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager =
            new dagger.hilt.android.internal.managers.ApplicationComponentManager(new dagger.hilt.android.internal.managers.ComponentSupplier() {
                @Override
                public Object get() {
                    return AppComponent.builder()
                            .contextModule(new dagger.hilt.android.internal.modules.ApplicationContextModule(YukaApplicationHiltBase.this))
                            .build();
                }
            });

    public final dagger.hilt.android.internal.managers.ApplicationComponentManager getComponentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        ((YukaApplicationInjector) generatedComponent()).injectApplication((YukaApplication) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        // Called after injection, so a subclass's code that follows its own super.onCreate() call
        // sees its fields already injected.
        super.onCreate();
    }
}
