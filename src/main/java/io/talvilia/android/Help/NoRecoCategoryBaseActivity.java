/*
 * Gives HelpNoRecoForCategory its dependency injection. The constructor registers a callback for
 * when a context becomes available, and that callback runs injectOnce. injectOnce casts
 * generatedComponent() to NoRecoCategoryInjector to fill the subclass's fields. The component
 * manager is built lazily and then reused.
 */
package io.talvilia.android.Help;

import android.content.Context;

// Hilt base of HelpNoRecoForCategory: creates the component manager lazily and injects the activity once.
public abstract class NoRecoCategoryBaseActivity extends androidx.appcompat.app.AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {

  /**
   * Volatile so that a manager published under the lock is seen fully built by the unlocked read
   * in getComponentManager.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  NoRecoCategoryBaseActivity() {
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
      // Set before the injector runs, so any call that re-enters during injection skips it rather
      // than injecting a second time.
      injected = true;
      NoRecoCategoryInjector injector = ((NoRecoCategoryInjector) generatedComponent());
      injector.injectNoRecoForCategory((HelpNoRecoForCategory) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
    // Double-checked locking: the fast path skips the lock once a manager exists, and the second
    // null test stops two racing threads from both creating one.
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
