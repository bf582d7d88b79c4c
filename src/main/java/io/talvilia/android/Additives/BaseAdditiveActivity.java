/*
 * Gives AdditiveActivity its dependencies. Once the activity's context becomes available, inject()
 * casts the activity component to AdditivesInjector and has it fill the activity's fields. The
 * same component backs the default view model factory, so injected fields and view models come
 * from one graph. The component is built on first request and then reused by this activity
 * instance.
 */
package io.talvilia.android.Additives;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of AdditiveActivity: injects it once its context is available.
 */
public abstract class BaseAdditiveActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * The field is volatile so that the double-checked read in generatedComponent() sees a fully
     * built manager from any thread.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Guards inject() so that a repeated call does not inject a second time. It is a plain field,
     * so the guard holds only for calls made on one thread.
     */
    private boolean injected = false;

    BaseAdditiveActivity() {
        // The listener runs when the activity's context becomes available, which is before
        // onCreate, so the fields are set before any lifecycle code reads them.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((AdditivesInjector) generatedComponent()).injectAdditiveActivity(UnsafeCasts.<AdditiveActivity>unsafeCast(this));
        }
    }

    /**
     * Wraps the default factory in Hilt's activity factory, so a view model whose key the
     * component lists is built by the component and any other view model falls back to the default
     * factory.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // This is double-checked locking. A thread either sees the finished manager or takes the
        // lock and checks again, so at most one ActivityComponentManager is made per activity.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}
