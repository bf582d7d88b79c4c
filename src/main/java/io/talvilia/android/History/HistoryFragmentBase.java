package io.talvilia.android.History;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.r0_2;

import history.HistoryFragmentInjector;

abstract class HistoryFragmentBase extends Fragment implements oh.c_2 {
  private volatile dagger.hilt.android.internal.managers.f_2 componentManager;
  private final Object componentLock = new Object();

  private boolean injected = false;
  private ContextWrapper contextWrapper;

  /**
   * Built once from the first base context and reused until the fragment is gone.
   */
  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = dagger.hilt.android.internal.managers.f_2.b(super.getContext(), this);
    }
  }

  public final dagger.hilt.android.internal.managers.f_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.f_2 createComponentManager() {
    return new dagger.hilt.android.internal.managers.f_2(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((HistoryFragmentInjector) i()).inject(((HistoryFragment) oh.e_2.a(this)));
    }
  }

  @Override
  public Context getContext() {
    // Before attach, with no wrapper yet, returns null instead of wrapping a null context.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public r0_2.b_2 getDefaultViewModelProviderFactory() {
    return mh.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object i() {
    return getComponentManager().i();
  }

  HistoryFragmentBase() {
    super();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails when the fragment is attached again to a different activity than its wrapper was built
    // for, as happens with a retained fragment.
    oh.d_2.c(contextWrapper == null || dagger.hilt.android.internal.managers.f_2.d(contextWrapper) == activity, "onAttach"
            + " called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Both onAttach overloads build the wrapper before injecting; inject() itself only runs once.
    ensureContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    return LayoutInflater.from(dagger.hilt.android.internal.managers.f_2.c(super.onGetLayoutInflater(savedInstanceState), this));
  }
}
