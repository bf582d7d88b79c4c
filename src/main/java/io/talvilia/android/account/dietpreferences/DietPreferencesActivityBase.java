/*
 * Fills DietPreferencesActivity's injected fields through Hilt and gives it Hilt's view model
 * factory. Construction registers a listener that calls injectOnce once the activity has a
 * context. injectOnce casts the activity component to DietPreferencesActivityInjector and injects
 * the activity. The component is read from an ActivityComponentManager that componentManager
 * creates on first request.
 */
package io.talvilia.android.account.dietpreferences;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class DietPreferencesActivityBase extends AppCompatActivity implements
    GeneratedComponentManager<Object> {
  // Lazily created component manager
  private volatile ActivityComponentManager componentManager;
  // Guards the lazy creation of the component manager
  private final Object componentLock = new Object();

  /**
   * Flipped before injecting so later calls return early; if inject throws, it stays true and
   * nothing is retried.
   */
  private boolean injected = false;

  DietPreferencesActivityBase() {
    addInjectionListener();
  }

  private void addInjectionListener() {
    // Injects the members once a context is available
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            injectOnce();
          }
        });
  }

  protected void injectOnce() {
    if (!injected) {
      injected = true;
      ((DietPreferencesActivityInjector) generatedComponent()).inject((DietPreferencesActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Hilt's factory serves view models the component knows and falls back to the superclass factory
   * for the rest.
   */
  @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final ActivityComponentManager componentManager() {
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
   * Runs only while the field is still null, inside the lock; subclasses may override it.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }
}
