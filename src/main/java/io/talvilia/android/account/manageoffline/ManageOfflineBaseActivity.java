/*
 * Base activity that wires ManageOfflineActivity into Hilt dependency injection. The constructor
 * registers a context-available listener, so injection runs once when the activity gets its
 * context, guarded by a flag. The component manager is created lazily under double-checked locking
 * and supplies the injector. The default ViewModel factory is wrapped so ViewModelProvider(this)
 * in onCreate goes through Hilt's activity factory, with the framework factory as fallback.
 */
package io.talvilia.android.account.manageoffline;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class ManageOfflineBaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * volatile so the double-checked lock in getComponentManager publishes a fully built manager
     * to other threads.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    ManageOfflineBaseActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectDependencies();
            }
        });
    }

    protected void injectDependencies() {
        // Ensures inject runs once even if the context-available callback fires again.
        if (!injected) {
            injected = true;
            OfflineActivityInjector injector = (OfflineActivityInjector) generatedComponent();
            injector.inject((ManageOfflineActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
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
