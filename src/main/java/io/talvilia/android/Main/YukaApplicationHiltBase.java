package io.talvilia.android.Main;

import android.app.Application;

public abstract class YukaApplicationHiltBase extends Application
        implements oh.c_2 {
    private final dagger.hilt.android.internal.managers.d_2 componentManager =
            new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.e_2() {
                @Override
                public Object get() {
                    // This runs only when get() is called, not during field initialization. The
                    // module receives this application.
                    return AppComponent.builder()
                            .contextModule(new nh.a_2(YukaApplicationHiltBase.this))
                            .build();
                }
            });

    public final dagger.hilt.android.internal.managers.d_2 getComponentManager() {
        return componentManager;
    }

    @Override
    public final Object i() {
        return getComponentManager().i();
    }

    @Override
    public void onCreate() {
        ((YukaApplicationInjector) i()).injectApplication((YukaApplication) oh.e_2.a(this));
        // Injection comes before super.onCreate(), so the fields are already set when the
        // superclass onCreate runs.
        super.onCreate();
    }
}
