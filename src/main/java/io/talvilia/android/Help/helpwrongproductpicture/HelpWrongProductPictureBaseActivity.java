/*
 * Hilt base for HelpWrongProductPictureActivity on top of PhotoActivity. It lazily builds one
 * ActivityComponentManager and exposes its component. That component is cast to
 * HelpWrongProductPictureInjector to inject the activity's fields. The constructor registers a
 * context-available listener, so injection happens while the activity is being created, before
 * subclass code that follows super.onCreate. View models from the default factory go through
 * Hilt's activity factory.
 */
package io.talvilia.android.Help.helpwrongproductpicture;

import android.content.Context;


import io.talvilia.android.editProduct.deprecaded.PhotoActivity;

public abstract class HelpWrongProductPictureBaseActivity extends PhotoActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Double-checked locking on the volatile field means at most one manager is created, even when
   * several threads ask at once.
   */
  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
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

  protected void inject() {
    // The flag turns repeat calls into no-ops, so fields are injected only once.
    if (!injected) {
      injected = true;
      ((HelpWrongProductPictureInjector) generatedComponent()).inject(((HelpWrongProductPictureActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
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

  HelpWrongProductPictureBaseActivity() {
    super();
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
        @Override
  public void onContextAvailable(Context context) {
          inject();
        }
    });
  }
}
