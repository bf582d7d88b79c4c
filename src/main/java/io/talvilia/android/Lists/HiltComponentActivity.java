/*
 * Base class for FavActivity that wires in Hilt injection. The constructor registers a
 * context-available listener, and that listener calls injectOnce, which casts the generated
 * component to FavActivityInjector and injects the activity. The component manager is created
 * lazily with double-checked locking on lock. The class also supplies Hilt's default ViewModel
 * factory.
 */
package io.talvilia.android.Lists;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

abstract class HiltComponentActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /**
     * volatile so the unsynchronized first null check in getComponentManager sees a fully built
     * manager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object lock = new Object();

    /**
     * Set before injecting, so a second context-available callback does not inject again.
     */
    private boolean injected = false;

    HiltComponentActivity() {
        registerInjectListener();
    }

    // Fields are injected as soon as the context becomes available
    private void registerInjectListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectOnce();
            }
        });
    }

    protected void injectOnce() {
        if (injected == false) {
            injected = true;
            FavActivityInjector injector = (FavActivityInjector) generatedComponent();
            // Assumes the runtime subclass is FavActivity, and the cast fails for any other
            // subclass.
            injector.inject((FavActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so Hilt can supply ViewModels for this activity.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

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
