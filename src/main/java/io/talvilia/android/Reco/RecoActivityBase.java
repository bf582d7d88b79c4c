package io.talvilia.android.Reco;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for RecoActivity. It hooks injection into the activity's Context lifecycle and builds its
 * component holder lazily, once per instance.
 */
public abstract class RecoActivityBase extends AppCompatActivity implements oh.c_2 {

    /**
     * Package-private, so only classes in io.talvilia.android.Reco can extend it.
     */
    RecoActivityBase() {
        registerContextListener();
    }

    private void registerContextListener() {
        // The listener has to be added in the constructor. ComponentActivity fires
        // context-available listeners during onCreate, so a listener added later could miss that
        // call and inject() would never run.
        addOnContextAvailableListener(new c.b_2() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }

    protected void inject() {
        // The flag limits injection to once per instance. It is not volatile, so inject() is
        // expected to run on the main thread.
        if (!injected) {
            injected = true;
            // Whatever i() returns must implement RecoActivityInjector, or this cast throws
            // ClassCastException.
            RecoActivityInjector injector = ((RecoActivityInjector) i());
            injector.injectActivity(oh.e_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return mh.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Volatile so the double-checked read in componentManager() never sees a half-built instance
     * from another thread.
     */
    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    @Override
    public final Object i() {
        return componentManager().i();
    }

    /**
     * Returns the component manager for this.
     **/
    public final dagger.hilt.android.internal.managers.a_2 componentManager() {
        // Double-checked locking. The common path skips the lock, and createComponentManager()
        // runs at most once.
        if (componentManager == null) {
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
    protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
        return new dagger.hilt.android.internal.managers.a_2(this);
    }
}
