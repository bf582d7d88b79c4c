/*
 * Gives HelpScanActivity its dependency injection. A context-available callback, registered in the
 * constructor, calls injectOnce. injectOnce casts generatedComponent() to ScanActivityInjector to
 * inject the subclass. The component manager behind generatedComponent is created on first request
 * and kept for later calls.
 */
package io.talvilia.android.Help;

import android.content.Context;

// Hilt base of HelpScanActivity: creates the component manager lazily and injects the activity once.
public abstract class ScanBaseActivity extends androidx.appcompat.app.AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {

  /**
   * Volatile so that the first, unlocked null check in getComponentManager cannot see a partly
   * constructed manager.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  ScanBaseActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectOnce();
      }
    });
  }

  /**
   * Injects the activity through the generated component, only on the first call.
   */
  protected void injectOnce() {
    if (!injected) {
      // Marked first, so a repeat call, including one made while injection is still running,
      // leaves without injecting again.
      injected = true;
      ScanActivityInjector injector = ((ScanActivityInjector) generatedComponent());
      injector.injectScanActivity((HelpScanActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    // Double-checked locking: the outer check avoids the lock after creation, and the inner check
    // ensures two threads that both saw null still create only one manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }
}
