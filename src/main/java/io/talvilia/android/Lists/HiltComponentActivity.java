package io.talvilia.android.Lists;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

/**
 * Base class that fills FavActivity's fields from a lazily built ActivityComponentManager.
 */
abstract class HiltComponentActivity extends AppCompatActivity implements oh.c_2 {

    private volatile ActivityComponentManager componentManager;

    private final Object lock = new Object();

    private boolean injected = false;

    /**
     * Registered in the constructor so fields are set during super.onCreate, before FavActivity
     * uses them.
     */
    HiltComponentActivity() {
        registerInjectListener();
    }

    // Fields are injected as soon as the context becomes available
    private void registerInjectListener() {
        addOnContextAvailableListener(new c.b_2() {
            @Override
            public void a(Context context) {
                injectOnce();
            }
        });
    }

    /**
     * The flag means repeated context callbacks inject only once.
     */
    protected void injectOnce() {
        if (injected == false) {
            injected = true;
            FavActivityInjector injector = (FavActivityInjector) i();
            injector.inject((FavActivity) oh.e_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return mh.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object i() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Double-checked locking. The volatile field lets other threads see the finished manager
     * without taking the lock.
     */
    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

}
