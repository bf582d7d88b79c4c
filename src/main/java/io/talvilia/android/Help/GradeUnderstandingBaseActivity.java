/*
 * Gives GradeUnderstandingActivity its dependency injection. The constructor registers a
 * context-available callback that calls injectOnce. injectOnce casts generatedComponent() to
 * GradeUnderstandingInjector and fills the subclass's fields. The component manager behind
 * generatedComponent is created on first use and reused afterwards.
 */
package io.talvilia.android.Help;

import android.content.Context;

// Hilt base of GradeUnderstandingActivity: creates the component manager lazily and injects the activity once.
public abstract class GradeUnderstandingBaseActivity extends androidx.appcompat.app.AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {

  /**
   * Volatile so that the unlocked null check in getComponentManager sees a manager fully built by
   * another thread.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  GradeUnderstandingBaseActivity() {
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
      // Flagged before injecting, so a nested call made during injection returns at once instead
      // of injecting twice.
      injected = true;
      GradeUnderstandingInjector injector = ((GradeUnderstandingInjector) generatedComponent());
      injector.injectGradeUnderstandingActivity((GradeUnderstandingActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
    // Double-checked locking: the outer test skips the lock once the field is set, and the inner
    // test keeps two threads that both saw null from creating two managers.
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
