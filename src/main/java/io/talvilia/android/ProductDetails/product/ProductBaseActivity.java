/*
 * Hilt base for ProductActivity. The constructor registers a context-available listener, so
 * injection happens when the activity's context becomes available. inject runs once: it fetches
 * the activity component lazily through getComponentManager and passes this activity to
 * ProductActivityInjector.injectActivity. View model creation goes through Hilt's activity
 * factory.
 */
package io.talvilia.android.ProductDetails.product;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class ProductBaseActivity extends AppCompatActivity
    implements GeneratedComponentManager<Object> {

  /** Lazily evaluates the component manager. */
  private volatile ActivityComponentManager componentManagerInstance;

  private final Object componentLock = new Object();

  /**
   * Constructs a {@code ProductBaseActivity}.
   */
  ProductBaseActivity() {
    super();
    // Registered in the constructor so the listener is already in place when the activity
    // dispatches context availability during creation.
    addInjectionListener();
  }

  private boolean injected = false;

  private void addInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  protected void inject() {
    // The guard keeps a repeated context-available dispatch from injecting the same instance
    // twice.
    if (!injected) {
      // Generated component is evaluated through getComponentManager().generatedComponent(), the Hilt
      // components are kept in ActivityComponentManager, which is initiated when getComponentManager() is called.
      injected = true;
      // Calling generatedComponent here is what first builds the component manager, through the
      // lazy getter.
      ProductActivityInjector productActivityInjector = ((ProductActivityInjector) generatedComponent());
      productActivityInjector.injectActivity(UnsafeCasts.<ProductActivity>unsafeCast(this));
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

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking on the volatile field yields a single ActivityComponentManager, even
    // when the first calls run concurrently.
    if (componentManagerInstance == null) {
      synchronized (componentLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }
}
