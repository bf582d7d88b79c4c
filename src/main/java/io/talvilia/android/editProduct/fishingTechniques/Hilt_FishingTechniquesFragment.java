/*
 * Base class for FishingTechniquesFragment that connects it to Hilt. On attach it wraps the host
 * context in a fragment-bound ContextWrapper and runs a one-time injection through
 * FishingTechniquesFragment_GeneratedInjector. The component manager is created lazily and read by
 * generatedComponent. getContext, the layout inflater and the default ViewModel factory all hand
 * out the fragment-bound versions.
 */
package io.talvilia.android.editProduct.fishingTechniques;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;


import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_FishingTechniquesFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Null until the first attach; once set it is kept and returned by getContext from then on.
   */
  private ContextWrapper componentContext;

  /**
   * volatile, so the double-checked read in getComponentManager sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before inject runs, so one instance is injected at most once even if onAttach fires
   * repeatedly.
   */
  private boolean injected = false;

  Hilt_FishingTechniquesFragment() {
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Fails with this message when an earlier attach built the wrapper for a different activity.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Both overloads may run for one attach; the null check and the injected flag make the second
    // pass a no-op.
    ensureComponentContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated for this fragment get a context wrapped around the fragment rather than the
    // bare host context.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    // Before any attach both are null and null comes back; after one, the wrapper is returned even
    // if the platform context is gone.
    if (super.getContext() == null && componentContext == null) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Second check inside the lock stops two threads from each building a manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Protected so a subclass can supply its own manager.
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
      injected = true;
      // The component object is cast to the injector interface; UnsafeCasts skips the compile-time
      // check that this is a FishingTechniquesFragment.
      FishingTechniquesFragment_GeneratedInjector injector = ((FishingTechniquesFragment_GeneratedInjector) generatedComponent());
      FishingTechniquesFragment uncheckedFragment = ((FishingTechniquesFragment) UnsafeCasts.unsafeCast(this));

      injector.inject(uncheckedFragment);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the platform default factory with Hilt's DefaultViewModelFactories, so view models
    // requested for this fragment go through its component.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
