/*
 * Activity base that injects ThanksUngradedActivity's fields from a dependency component. Its
 * constructor registers a context-available listener. When that listener fires, injectMembers gets
 * the component from a lazily created manager, casts it to
 * ThanksUngradedActivity_GeneratedInjector and injects the activity. The view-model factory is
 * also wrapped so view models can receive dependencies.
 */
package io.talvilia.android.editProduct.end;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;


import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_ThanksUngradedActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * volatile so a manager created under the lock is fully visible to threads doing the unlocked
     * first check.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

        Hilt_ThanksUngradedActivity() {
            super();
            addContextListener();
        }

    private void addContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectMembers();
            }
        });
    }

    protected void injectMembers() {
        if (injected) {
            return;
        }

        // Set before injecting so a repeated callback returns early. The unchecked cast requires
        // this object to be a ThanksUngradedActivity.
        injected = true;
        ((ThanksUngradedActivity_GeneratedInjector) generatedComponent()).inject((ThanksUngradedActivity) UnsafeCasts.unsafeCast(this));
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
        if (componentManager == null) {
            // The lock is taken only while the manager is null, and the second check stops two
            // threads from each creating one.
            synchronized (componentManagerLock) {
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
