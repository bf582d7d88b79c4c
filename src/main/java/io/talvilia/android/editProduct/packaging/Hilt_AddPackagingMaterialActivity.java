/*
 * Base class for AddPackagingMaterialActivity that injects the activity once its context becomes
 * available. The constructor registers a context listener. When that listener fires, inject()
 * takes the component from a lazily built ActivityComponentManager, casts it to
 * AddPackagingMaterialActivity_GeneratedInjector and injects this activity one time only. The
 * default view model factory is routed through DefaultViewModelFactories.
 */
package io.talvilia.android.editProduct.packaging;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class Hilt_AddPackagingMaterialActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_AddPackagingMaterialActivity() {
    super();
    // Registering here, in the constructor, puts the listener in place before the activity's
    // context becomes available, so injection runs as soon as it does.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  protected void inject() {
    // The flag is set before injection runs. Any later call, including one made during injection,
    // does nothing, and if injection throws, the flag stays true.
    if (!injected) {
      injected = true;
      ((AddPackagingMaterialActivity_GeneratedInjector) this.generatedComponent()).inject((AddPackagingMaterialActivity) UnsafeCasts.<AddPackagingMaterialActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is handed to DefaultViewModelFactories, and the factory that comes
    // back is what view model lookups on this activity use.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return this.getComponentManager().generatedComponent();
  }

  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking. The volatile field lets the unlocked read see a manager that is
    // already published, and the second check under the lock stops two threads from each creating
    // one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }
}
