package io.talvilia.android.Help;

import android.content.Context;

// Hilt base of GradeUnderstandingActivity: creates the component manager lazily and injects the activity once.
public abstract class GradeUnderstandingBaseActivity extends androidx.appcompat.app.d_2 implements oh.c_2 {

  /**
   * volatile so a thread that skips the lock still sees a fully built manager.
   */
  private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Registering here puts the listener in place before the context becomes available, so
   * injectOnce runs without subclass code calling it.
   */
  GradeUnderstandingBaseActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new c.b_2() {
      @Override
      public void a(Context context) {
        injectOnce();
      }
    });
  }

  /**
   * Injects the activity through the generated component, only on the first call.
   */
  protected void injectOnce() {
    if (!injected) {
      // Set before injecting, so any repeated call, even one reached during injection, does
      // nothing.
      injected = true;
      GradeUnderstandingInjector injector = ((GradeUnderstandingInjector) i());
      injector.injectGradeUnderstandingActivity((GradeUnderstandingActivity) oh.e_2.a(this));
    }
  }

  @Override
  public androidx.lifecycle.r0_2.b_2 getDefaultViewModelProviderFactory() {
    return mh.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object i() {
    return getComponentManager().i();
  }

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
}
