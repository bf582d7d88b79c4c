/*
 * Fragment base class that creates its dependency-injection component lazily and injects the
 * subclass once, when it is first attached. Both onAttach overloads build a component-aware
 * ContextWrapper around the host context and then run injection. getContext returns that wrapper
 * from then on, and the injected flag keeps injection to a single call per instance. The layout
 * inflater gets its own wrapper, and the default ViewModel factory comes from
 * DefaultViewModelFactories wrapped around the framework's factory.
 */
package io.talvilia.android.editProduct.content;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_ProductContentFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  private ContextWrapper componentContext;

  /**
   * Volatile together with the lock in getComponentManager gives double-checked locking, so
   * concurrent callers share one manager instance.
   */
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_ProductContentFragment() {
  }

  /**
   * The wrapper is made once and kept, so later attaches reuse it instead of wrapping a new host
   * context; onAttach(Activity) checks that the reuse matches the activity.
   */
  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {

    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  protected void injectIfNecessary() {
    if (!injected) {
      // The flag is set before the injection call, so a later attach never injects a second time,
      // even if this call throws.
      injected = true;
      ((ProductContentFragment_GeneratedInjector) generatedComponent()).injectFragment(((ProductContentFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override

  public Context getContext() {
    // Returns null whenever the fragment has no host context, before the first attach or after
    // detaching.
    if (super.getContext() == null) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory(
 ) {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    // Fails when the kept wrapper belongs to a different activity than the one now attaching, as
    // happens when a retained fragment is reattached elsewhere.
    dagger.hilt.internal.Preconditions.checkState(componentContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    injectIfNecessary();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    injectIfNecessary();
  }

  @Override

  public LayoutInflater onGetLayoutInflater( Bundle savedInstanceState) {
    // Each call wraps the inflater's context anew, apart from componentContext, so inflated views
    // can reach the fragment's component.
    return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }
}
