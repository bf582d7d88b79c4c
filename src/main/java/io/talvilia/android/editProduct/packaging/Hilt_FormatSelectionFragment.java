/*
 * Base class for FormatSelectionFragment that injects the fragment when it attaches and wraps its
 * context with this fragment. Either onAttach overload first makes the context wrapper and then
 * calls inject(). inject() casts the component from a lazily made FragmentComponentManager to
 * FormatSelectionFragment_GeneratedInjector and injects once. getContext and the layout inflater
 * both use wrapped contexts, and view model creation goes through DefaultViewModelFactories.
 */
package io.talvilia.android.editProduct.packaging;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_FormatSelectionFragment extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Built from the first host context seen and never cleared afterwards, so it survives a detach.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_FormatSelectionFragment() {
    super();
  }

  private void ensureComponentContext() {
    // Does nothing if a wrapper is already stored, so a later host context is never rewrapped.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  public final FragmentComponentManager getComponentManager() {
    // The volatile field allows the unlocked fast path, and the second check inside the lock keeps
    // two threads from both creating a manager.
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
    // The flag is set before the call, so repeated or reentrant calls do nothing, and a failed
    // injection is not tried again.
    if (!injected) {
      injected = true;
      ((FormatSelectionFragment_GeneratedInjector) this.generatedComponent()).inject((FormatSelectionFragment) UnsafeCasts.<FormatSelectionFragment>unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // null comes back only before the first attach, when both the host context and the wrapper are
    // missing. After a detach the host context is null, but the kept wrapper is still returned.
    if (super.getContext() == null && componentContext == null) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return this.getComponentManager().generatedComponent();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = componentContext;
    // An existing wrapper must belong to the activity now attaching. A different activity makes
    // checkState throw IllegalStateException.
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // No activity check is done in this overload. Repeated steps, such as when the superclass
    // forwards to the Activity overload, are no-ops because of the null check and the injected
    // flag.
    ensureComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // The superclass inflater's context is wrapped with this fragment before the inflater is
    // returned, so inflated views get the wrapped context.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }
}
