/*
 * Base class for MaterialSelectionFragment that injects the fragment on attach and wraps its
 * context with this fragment. Each onAttach overload sets up the wrapper and then calls inject().
 * inject() casts the component of a lazily built FragmentComponentManager to
 * MaterialSelectionFragment_GeneratedInjector and injects once. getContext and onGetLayoutInflater
 * return wrapped contexts, and view models come through DefaultViewModelFactories.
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

public abstract class Hilt_MaterialSelectionFragment extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Set once from the first host context and not cleared anywhere here, so it is still held after
   * a detach.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_MaterialSelectionFragment() {
    super();
  }

  private void ensureComponentContext() {
    // The wrapper is created only while the field is null, so it is never replaced by a later host
    // context.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking. The volatile field makes the lock-free read see a published manager,
    // and the locked recheck ensures only one manager is built.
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
    // Because the flag flips before injecting, every call after the first, reentrant ones
    // included, is skipped, and an injection that throws is not retried.
    if (!injected) {
      injected = true;
      ((MaterialSelectionFragment_GeneratedInjector) this.generatedComponent()).inject((MaterialSelectionFragment) UnsafeCasts.<MaterialSelectionFragment>unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // The result is null only before the first attach, when there is no host context and no
    // wrapper yet. Once detached, the retained wrapper is returned even though the host context is
    // null.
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
    // When a wrapper exists, the attaching activity must be the same one it wraps. A mismatch
    // throws IllegalStateException.
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Skips the activity check. If the superclass also runs the Activity overload, the second
    // round of these calls changes nothing, thanks to the null check and the injected flag.
    ensureComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Returns an inflater whose context wraps the superclass inflater's context together with this
    // fragment.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }
}
