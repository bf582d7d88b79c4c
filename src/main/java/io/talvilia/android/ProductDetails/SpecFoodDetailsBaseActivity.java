package io.talvilia.android.ProductDetails;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

/**
 * Hilt base class that injects {@link SpecFoodDetailsActivity}.
 */
public abstract class SpecFoodDetailsBaseActivity extends AppCompatActivity
        implements GeneratedComponentManager<Object> {

    // Lazily evaluates the component manager.
    private volatile ActivityComponentManager componentManagerInstance;

    /**
     * Guards only the first creation of the component manager; later reads skip the lock and go
     * through the volatile field.
     */
    private final Object componentLock = new Object();

    // Whether we have called the injection code to inject this activity.
    private boolean injected = false;

    /**
     * The constructor is package-private, so only classes in this package can subclass.
     */
    SpecFoodDetailsBaseActivity() {
        // Registers a listener to inject the activity when activity's `onCreate` is called and
        // the `Context` instance is ready to use.
        registerInjectionListener();
    }

    // The registered listener calls the `inject()` method.
    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // Inject this activity after the base context attached.
                inject();
            }
        });
    }

    protected void inject() {
        // The flag is set before injecting, so injection runs at most once per instance even if
        // inject() is called again.
        if (!injected) {
            // Generated component is evaluated through getComponentManager().generatedComponent(), the Hilt
            // components are kept in ActivityComponentManager, which is initiated when getComponentManager() is called.
            injected = true;
            // The cast requires the generated component to implement SpecFoodDetailsInjector; if
            // it does not, this throws ClassCastException.
            SpecFoodDetailsInjector specFoodDetailsInjector = ((SpecFoodDetailsInjector) generatedComponent());
            specFoodDetailsInjector.inject(UnsafeCasts.<SpecFoodDetailsActivity>unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ActivityComponentManager
    getComponentManager() {
        // Double-checked locking. The volatile field publishes the finished manager to other
        // threads, and the second check stops two threads from each creating one.
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    /**
     * Reached at most once per instance, through getComponentManager().
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }
}
