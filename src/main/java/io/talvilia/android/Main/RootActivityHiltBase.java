package io.talvilia.android.Main;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for RootActivity that injects its fields at most once and creates its component manager
 * lazily on first use.
 */
abstract class RootActivityHiltBase extends AppCompatActivity
        implements oh.c_2 {
    /**
     * Volatile so that readers outside the lock see the fully constructed manager.
     */
    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    RootActivityHiltBase() {
        super();
        registerInjectListener();
    }

    private void registerInjectListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    protected void injectActivity() {
        if (!injected) {
            // Flipped before injecting, so a second trigger does nothing, and an injection that
            // throws is not retried.
            injected = true;
            ((RootActivityInjector) i()).injectRootActivity((RootActivity) oh.e_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return mh.a_2.a(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object i() {
        return getComponentManager().i();
    }

    public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
        // Double-checked: the outer test avoids locking after creation, and the inner test
        // prevents a second creation under a race.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
        return new dagger.hilt.android.internal.managers.a_2(this);
    }
}
