/*
 * Base activity that joins Hilt injection to the activity lifecycle. The constructor registers a
 * listener that calls inject when the context becomes available; inject asks the lazily created
 * component for a FoodWatchPetitionCallback and hands it this activity. The default ViewModel
 * factory is wrapped with Hilt's activity factories.
 */
package io.talvilia.android.ProductDetails;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltInjectedActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
  HiltInjectedActivity() {
    super();
    this.registerContextListener();
  }

  private void registerContextListener() {
    this.addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(final Context context) {
            HiltInjectedActivity.this.inject();
          }
        });
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  /**
   * The injected flag makes this run at most once. The explicit cast requires the runtime class to
   * be a FoodWatchPetitionActivity, or a ClassCastException is thrown here.
   */
  protected void inject() {
    if (!this.injected) {
      this.injected = true;
      final FoodWatchPetitionCallback product_detail_callback = (FoodWatchPetitionCallback)this
          .generatedComponent();
      product_detail_callback.onFoodWatchPetitionReady((FoodWatchPetitionActivity)UnsafeCasts.unsafeCast(
          this));
    }
  }

  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return this.getComponentManager().generatedComponent();
  }

  /**
   * Double-checked locking: the volatile field and componentLock create the manager once even when
   * several threads ask at once, and later calls skip the lock.
   */
  public final ActivityComponentManager getComponentManager() {
    if (this.componentManager == null) {
      synchronized (this.componentLock) {
        if (this.componentManager == null) {
          this.componentManager = this.createComponentManager();
        }
      }
    }
    return this.componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }
}
