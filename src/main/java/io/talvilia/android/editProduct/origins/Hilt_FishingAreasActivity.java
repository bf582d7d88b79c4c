/*
 * Injects FishingAreasActivity using an ActivityComponentManager that is created lazily and then
 * kept for the instance. The listener registered by the constructor calls injectActivity, which
 * casts the manager's component to FishingAreasActivity_GeneratedInjector and fills the subclass's
 * members. The activity's view models come from a factory that wraps the default one.
 */
package io.talvilia.android.editProduct.origins;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for FishingAreasActivity. Injection runs once, on the first context-available
 * event, so its view models come from the graph.
 */
public abstract class Hilt_FishingAreasActivity extends AppCompatActivity
    implements GeneratedComponentManager<Object> {
  /**
   * Volatile, so a reader outside the lock sees either null or a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_FishingAreasActivity() {
    // Has to happen in the constructor, before the activity's context becomes available and the
    // event is missed.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
        @Override
        public void onContextAvailable(Context context) {
          injectActivity();
        }
      });
  }

  protected void injectActivity() {
        if (!injected) {
      // Set ahead of the injector call, so a second call from the listener or a subclass does
      // nothing.
      injected = true;
      ((FishingAreasActivity_GeneratedInjector) generatedComponent()).injectActivity((FishingAreasActivity) UnsafeCasts.<FishingAreasActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // View models bound in this activity's graph are created by Hilt, and the superclass factory
    // is the fallback.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Rechecked under the lock, so only the first caller creates the manager and later callers
        // skip locking.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;

  }

  /*
   * Create a new ComponentManager
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }
}
