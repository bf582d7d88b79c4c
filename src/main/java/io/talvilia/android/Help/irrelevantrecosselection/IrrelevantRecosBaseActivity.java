package io.talvilia.android.Help.irrelevantrecosselection;

import android.content.Context;

import androidx.lifecycle.r0_2;

public abstract class IrrelevantRecosBaseActivity extends androidx.appcompat.app.d_2 implements oh.c_2 {
  /**
   * Volatile plus the lock below give double-checked creation, so the manager is built at most
   * once.
   */
  private volatile dagger.hilt.android.internal.managers.a_2 componentManager;
  private final Object componentLock = new Object();

  private boolean injected = false;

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
    // Injection runs once per instance; later calls do nothing.
    if (!injected) {
      injected = true;
      ((IrrelevantRecosInjector) i()).inject(((IrrelevantRecosSelectionActivity) oh.e_2.a(this)));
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

  IrrelevantRecosBaseActivity() {
    super();
    // Fields are injected when a context becomes available, not during construction.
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
