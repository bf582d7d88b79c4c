package io.talvilia.android.Help.helpproductissue;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base for HelpProductIssueActivity. It keeps one lazily created ActivityComponentManager,
 * returns that manager's generated component, and supplies Hilt's activity view-model factory in
 * place of the platform default. The constructor defers injection to a context-available listener.
 * The listener calls inject, which casts the component to ProductIssueActivityInjector and injects
 * the activity. A flag limits injection to the first call, and a lock with a volatile field
 * ensures the manager is built once.
 */
public abstract class ProductIssueBaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {

    /**
     * Declared volatile so the unlocked null check in getComponentManager sees a completely built
     * manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Marked true before calling the injector, so a second call returns without injecting.
     */
    private boolean injected = false;

    ProductIssueBaseActivity() {
        registerContextListener();
    }

    // Injects members once a context is available.
    private void registerContextListener() {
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
            ((ProductIssueActivityInjector) generatedComponent())
                    .inject((HelpProductIssueActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the platform default, so view models Hilt does not provide still
        // come from the default factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    // Created lazily with double-checked locking.
    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // The repeated null check inside the lock stops a second manager from being
                // created by a thread that was blocked on the lock.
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
