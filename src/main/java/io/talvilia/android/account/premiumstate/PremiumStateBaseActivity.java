/*
 * Base activity that builds a Hilt activity component on demand and injects the
 * PremiumStateActivity subclass from it. The constructor registers a context listener that calls
 * inject. inject asks generatedComponent, which asks getComponentManager to create the
 * ActivityComponentManager on first use. The default view model factory is routed through Hilt as
 * well.
 */
package io.talvilia.android.account.premiumstate;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class PremiumStateBaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    private final Object componentLock = new Object();
    /**
     * Volatile, so the double-checked locking below never hands another thread a half-built
     * manager.
     */
    private volatile ActivityComponentManager componentManager;
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend it.
     */
    PremiumStateBaseActivity() {
        registerInjectionListener();
    }

    // Injects the activity as soon as its context is available
    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                PremiumStateBaseActivity.this.inject();
            }
        });
    }

    protected void inject() {
        if (!injected) {
            // Set before injecting, so a second call from the listener or a subclass does nothing;
            // if injection throws, the flag stays set and injection is not retried.
            injected = true;
            ((PremiumStateInjector) generatedComponent()).inject((PremiumStateActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ActivityComponentManager getComponentManager() {
        // The unlocked check skips synchronizing once the manager exists; the second check inside
        // the lock stops two threads from each creating one.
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
