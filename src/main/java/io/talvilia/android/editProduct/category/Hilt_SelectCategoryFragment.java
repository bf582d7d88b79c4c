/*
 * Base fragment that injects SelectCategoryFragment through Hilt. Attaching wraps the host context
 * in a fragment component context, then calls inject, which obtains the component from a
 * FragmentComponentManager created on first use and injects once. The wrapped context is what
 * getContext returns and what the layout inflater uses. View models come from Hilt's fragment
 * factory, which sits over the framework's default.
 */
package io.talvilia.android.editProduct.category;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_SelectCategoryFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Component-aware context wrapper. It stays null until attach or a getContext call with a
   * framework context, and is never cleared afterwards.
   */
  private ContextWrapper componentContext;

  /**
   * Built on first use; the synchronized block with a second null check keeps concurrent callers
   * from creating two managers.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Stops a second injection, because a single attach can run both onAttach overloads, since
   * onAttach(Context) may call onAttach(Activity).
   */
  private boolean injected = false;

  Hilt_SelectCategoryFragment() {
  }

  private void ensureComponentContext() {
    if (this.componentContext == null) {
      // Reached only when super.getContext() is set, because getContext returns null earlier and
      // onAttach calls super.onAttach first.
      this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // Flag set before the injector call, so re-entering inject does nothing.
      injected = true;
      ((SelectCategoryFragment_GeneratedInjector) generatedComponent()).injectSelectCategoryFragment((SelectCategoryFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Null only when the fragment has never been attached. A detached fragment keeps returning its
    // cached wrapper.
    if(super.getContext() == null && componentContext == null) {
      return null;
    } else {
      this.ensureComponentContext();
      return componentContext;
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the framework default in Hilt's fragment factory, which can create injected view
    // models.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(final Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    // Fails with IllegalStateException when an existing wrapper belongs to another activity, so
    // the fragment cannot be reattached to a new host.
    dagger.hilt.internal.Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }

  @Override
  public void onAttach(final Context context) {
    super.onAttach(context);
    ensureComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
    // Wraps the framework inflater's context, so views inflated through it see the fragment's
    // component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }
}
