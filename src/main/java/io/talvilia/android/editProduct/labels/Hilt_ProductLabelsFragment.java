/*
 * Base fragment that wires ProductLabelsFragment into Dagger Hilt. On attach it wraps the host
 * context, lazily builds one FragmentComponentManager and injects the fragment once through
 * ProductLabelsFragment_GeneratedInjector. getContext, the layout inflater and the default
 * ViewModel factory all go through that wrapper or Hilt helpers.
 */
package io.talvilia.android.editProduct.labels;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_ProductLabelsFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Created on first attach and then reused, and getContext returns it instead of the raw host
   * context.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_ProductLabelsFragment() {
  }

  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking with the volatile field and the lock builds only one manager even
    // when threads race here.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is set before injecting, so a later onAttach never injects again.
      injected = true;
      ((ProductLabelsFragment_GeneratedInjector) generatedComponent()).injectProductLabelsFragment((ProductLabelsFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Before any attach there is nothing to wrap, so null is returned. Once the wrapper exists it
    // is returned even if the host context is gone.
    if (super.getContext() == null && componentContext == null) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  // Returns the generated component held by the component manager.
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    // Re-attaching is allowed only to the activity the existing wrapper came from. Any other
    // activity fails this check with the given message.
    dagger.hilt.internal.Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }
}
