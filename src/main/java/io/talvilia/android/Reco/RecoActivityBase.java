/*
 * Hilt base for RecoActivity that injects the activity once, as soon as a context is available.
 * The component it injects through comes from an ActivityComponentManager, which is created lazily
 * under a lock. It also wraps the default ViewModel factory with Hilt's activity factory.
 */
package io.talvilia.android.Reco;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class RecoActivityBase extends AppCompatActivity implements GeneratedComponentManager<Object> {

    /**
     * Package-private, so only classes in io.talvilia.android.Reco can extend it.
     */
    RecoActivityBase() {
        registerContextListener();
    }

    private void registerContextListener() {
        // Registered in the constructor so the listener is in place before the context first
        // becomes available, which happens inside super.onCreate.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    protected void inject() {
        // The flag makes any repeated call skip injection, so the activity is injected at most
        // once per instance.
        if (!injected) {
            injected = true;
            // Whatever generatedComponent() returns must implement RecoActivityInjector, or this cast throws
            // ClassCastException.
            RecoActivityInjector injector = ((RecoActivityInjector) generatedComponent());
            injector.injectActivity(UnsafeCasts.<RecoActivity>unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // ViewModels requested without an explicit factory go through Hilt's activity factory,
        // which is built around the platform default factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Returns the component manager for this.
     **/
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            // The volatile read lets calls after the first skip the lock, and the second check
            // under the lock keeps racing threads from creating two managers.
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates a new component manager.
     **/
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }
}
