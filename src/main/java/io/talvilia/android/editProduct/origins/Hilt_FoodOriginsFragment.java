/*
 * Injects FoodOriginsFragment on attach and hands out a context that is tied to its component.
 * Both onAttach overloads build the wrapper through ensureComponentContext before calling inject.
 * inject casts the component of a lazily built FragmentComponentManager to
 * FoodOriginsFragment_GeneratedInjector. getContext and onGetLayoutInflater both return wrapped
 * contexts, and view models are created through a factory that wraps the default one.
 */
package io.talvilia.android.editProduct.origins;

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

public abstract class Hilt_FoodOriginsFragment extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Wraps the host context from the first attach. Nothing here sets it back to null, so getContext
   * keeps returning it once it exists.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_FoodOriginsFragment() {
    super();
  }

  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  public final FragmentComponentManager getComponentManager() {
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
      injected = true;
      ((FoodOriginsFragment_GeneratedInjector) this.generatedComponent()).inject((FoodOriginsFragment) UnsafeCasts.<FoodOriginsFragment>unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // When the fragment is not yet attached, there is no host context and no wrapper, so null is
    // returned.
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
    // checkState throws with this message when a second attach goes to a different activity than
    // the one the existing wrapper was built from.
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    // When the host is an activity, super.onAttach(context) also runs the Activity overload, so
    // inject is reached twice; the injected flag lets it inject only once.
    super.onAttach(context);
    ensureComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Wrapping the inflater's context with this fragment lets the views it inflates reach the
    // fragment's component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }
}
