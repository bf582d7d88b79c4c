/*
 * Base class for AssociatedFormatsSelectionFragment that injects the fragment on attach and gives
 * it a context wrapped together with this fragment. Both onAttach overloads build the wrapper
 * around the host context and then call inject(). inject() casts the component of a lazily created
 * FragmentComponentManager to AssociatedFormatsSelectionFragment_GeneratedInjector and injects one
 * time only. getContext and onGetLayoutInflater hand out wrapped contexts, and the view model
 * factory passes through DefaultViewModelFactories.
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

public abstract class Hilt_AssociatedFormatsSelectionFragment extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Made once from the first host context and never cleared, so it outlives a detach.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_AssociatedFormatsSelectionFragment() {
    super();
  }

  private void ensureComponentContext() {
    // A no-op once the wrapper exists. Later calls never rewrap a different host context.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking on a volatile field: the unlocked read is fast, and the check
    // repeated under the lock ensures only one manager is created.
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
    // Setting the flag first makes repeated or reentrant calls no-ops. A failed injection is not
    // retried.
    if (!injected) {
      injected = true;
      ((AssociatedFormatsSelectionFragment_GeneratedInjector) this.generatedComponent()).inject((AssociatedFormatsSelectionFragment) UnsafeCasts.<AssociatedFormatsSelectionFragment>unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Returns null only before the first attach, when neither the host context nor the wrapper
    // exists. After a detach, super.getContext() is null but the stored wrapper is still returned.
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
    // If a wrapper already exists, its activity must be the one now attaching. Reattaching to a
    // different activity fails this check with an IllegalStateException.
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // This overload does no activity check. If the superclass also calls the Activity overload,
    // the null check and the injected flag turn these repeated steps into no-ops.
    ensureComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Wraps the superclass inflater's context with this fragment, so views inflated for this
    // fragment get that wrapped context rather than the bare host one.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }
}
