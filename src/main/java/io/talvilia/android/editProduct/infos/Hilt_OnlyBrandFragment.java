/*
 * Base class for OnlyBrandFragment that connects it to Hilt. Attaching wraps the host context in a
 * fragment-bound ContextWrapper and injects once through OnlyBrandFragment_GeneratedInjector. The
 * component manager is built lazily behind a lock. The context, the layout inflater and the
 * default ViewModel factory are all routed through that wrapper and component.
 */
package io.talvilia.android.editProduct.infos;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;


import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_OnlyBrandFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Null before the first attach, then kept and handed out by getContext.
   */
  private ContextWrapper componentContext;

  /**
   * volatile so the unlocked first check in getComponentManager sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards injection so repeated onAttach calls inject only once.
   */
  private boolean injected = false;

  Hilt_OnlyBrandFragment() {
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Fails with this message if the wrapper was built for a different activity on an earlier
    // attach.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Either overload can run, and both may for one attach; the null check and injected flag keep
    // the work to a single pass.
    ensureComponentContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views receive a context wrapped around this fragment.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    // Null before any attach; afterwards the kept wrapper is returned even if the platform context
    // is null.
    if (super.getContext() == null && componentContext == null) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Rechecked under the lock so concurrent callers build only one manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Protected so a subclass can override how the manager is made.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is set before inject, so a throwing inject is not retried; the component is cast
      // to the injector and this to OnlyBrandFragment without a compile-time check.
      injected = true;
      ((OnlyBrandFragment_GeneratedInjector) generatedComponent()).inject(((OnlyBrandFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's DefaultViewModelFactories wraps the platform default, so this fragment's view models
    // are built through its component.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
