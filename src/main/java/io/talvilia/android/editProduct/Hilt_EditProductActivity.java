package io.talvilia.android.editProduct;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base of EditProductActivity. It injects the activity's members once its context becomes
 * available.
 */
public abstract class Hilt_EditProductActivity extends AppCompatActivity implements oh.c_2 {
  private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Read and written only in inject, so a repeated callback does not inject twice.
   */
  private boolean injected = false;

  /**
   * Registered from the constructor, so the listener is in place before the context becomes
   * available.
   */
  Hilt_EditProductActivity() {
    setupInjection();
  }

  private void setupInjection() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((EditProductActivity_GeneratedInjector) i()).inject((EditProductActivity) oh.e_2.a(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory()
     {
    return mh.a_2.a(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object i() {
    return getComponentManager().i();
  }

  /**
   * Double-checked locking. The volatile field lets other threads see the manager only once it is
   * fully built.
   */
  public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
    return new dagger.hilt.android.internal.managers.a_2(this);
  }
}
