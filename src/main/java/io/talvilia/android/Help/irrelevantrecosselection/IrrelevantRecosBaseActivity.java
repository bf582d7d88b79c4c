/*
 * Hilt base for IrrelevantRecosSelectionActivity on AppCompatActivity. One lazily built
 * ActivityComponentManager supplies the component, which is cast to IrrelevantRecosInjector to
 * inject the activity's fields. Injection is triggered by a context-available listener added in
 * the constructor. The default view-model factory is wrapped by Hilt's activity factory, with the
 * superclass factory as the fallback.
 */
package io.talvilia.android.Help.irrelevantrecosselection;

import android.content.Context;


public abstract class IrrelevantRecosBaseActivity extends androidx.appcompat.app.AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
  private final Object componentLock = new Object();

  private boolean injected = false;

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
    // Guarded by the flag, so a second context-available event does not inject again.
    if (!injected) {
      injected = true;
      ((IrrelevantRecosInjector) generatedComponent()).inject(((IrrelevantRecosSelectionActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Keeping super's factory as the delegate lets view models that Hilt does not know still be
    // created.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  IrrelevantRecosBaseActivity() {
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
