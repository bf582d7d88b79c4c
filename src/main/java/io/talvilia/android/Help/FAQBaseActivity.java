package io.talvilia.android.Help;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/** Activity base class that injects its component once a context is available. */
abstract class FAQBaseActivity extends AppCompatActivity implements GeneratedComponentManager {

  /** Lazily instantiated component manager. */
  private volatile ActivityComponentManager componentManager;
  /** Helper object to lazily instantiate the component manager. */
  private final Object componentLock = new Object();
  /** Boolean that is flipped once injection has run. */
  private boolean injected = false;

  FAQBaseActivity() {
    super();
    // Registered in the constructor so injection happens during super.onCreate, before FAQActivity
    // reads its injected viewModel.
    registerContextListener();
  }

  /** Registers a context available listener on the activity. */
  private void registerContextListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            injectOnce();
          }
        });
  }

  /**
   * Injects the activity. Guaranteed to be called at most once using {@link #injected}.
   */
  protected void injectOnce() {
    // The flag is a plain field, so the at-most-once guarantee depends on the callback running on
    // one thread.
    if (!injected) {

      injected = true;
      ((FAQComponent) generatedComponent())
          .injectFAQActivity(
              (FAQActivity) UnsafeCasts.unsafeCast(this)
          );
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so view-model lookups go through Hilt's activity factory first.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking. The volatile field makes the created manager visible to other
    // threads, and only one manager is ever created.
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
   * Creates the component manager. This method can be overridden.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }
}
