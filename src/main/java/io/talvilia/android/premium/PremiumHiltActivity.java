/*
 * Base for PremiumActivity that wires Hilt injection. The constructor registers a
 * context-available listener, and when the context arrives inject() obtains the activity component
 * from a lazily created ActivityComponentManager. It then hands the activity to
 * PremiumActivityInjector, so injected fields are filled no earlier than that moment. It also
 * wraps the default ViewModel factory so view models for this activity come through Hilt.
 */
package io.talvilia.android.premium;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class PremiumHiltActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Declared volatile so that the double-checked read in getComponentManager sees a fully built
     * manager on any thread.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Guards inject() so the component is applied at most once, even if inject is called again by
     * the listener or a subclass.
     */
    private boolean injected = false;

    PremiumHiltActivity() {
        addInjectionListener();
    }

    private void addInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                PremiumHiltActivity.this.inject();
            }
        });
    }

    /**
     * The casts succeed only if the generated component implements PremiumActivityInjector and
     * this object is a PremiumActivity.
     */
    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((PremiumActivityInjector) generatedComponent()).inject((PremiumActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    // Lazily creates the component manager using double-checked locking.
    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Overridable hook; getComponentManager calls it at most once for each activity.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory is passed in as the fallback, so Hilt-injected view models and
        // ordinary ones both resolve from this provider.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
