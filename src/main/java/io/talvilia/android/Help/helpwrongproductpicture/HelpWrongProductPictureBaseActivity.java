package io.talvilia.android.Help.helpwrongproductpicture;

import android.content.Context;

import androidx.lifecycle.r0_2;

import io.talvilia.android.editProduct.deprecaded.PhotoActivity;

public abstract class HelpWrongProductPictureBaseActivity extends PhotoActivity implements oh.c_2 {
  /**
   * Volatile so the unlocked first read in getComponentManager sees a fully built manager.
   */
  private volatile dagger.hilt.android.internal.managers.a_2 componentManager;
  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Double-checked locking: the manager is created at most once, even when several threads call
   * this at the same time.
   */
  public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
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

  protected void inject() {
    // The flag keeps injection to a single run even if the context callback fires again.
    if (!injected) {
      injected = true;
      ((HelpWrongProductPictureInjector) i()).inject(((HelpWrongProductPictureActivity) oh.e_2.a(this)));
    }
  }

  @Override
  public r0_2.b_2 getDefaultViewModelProviderFactory() {
    return mh.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object i() {
    return getComponentManager().i();
  }

  HelpWrongProductPictureBaseActivity() {
    super();
    // Injection is tied to the context-available callback rather than run in the constructor,
    // where no context exists yet.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new c.b_2() {
        @Override
  public void a(Context context) {
          inject();
        }
    });
  }
}
