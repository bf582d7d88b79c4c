/*
 * Hilt base fragment that wraps the fragment's context and layout inflater in Hilt context
 * wrappers and injects members once on attach. Both onAttach overloads create the wrapper and then
 * call inject. inject obtains the component lazily through getComponentManager, casts it to
 * ImageTransitionListener and hands it this fragment as a TransportFragment. getContext returns
 * the wrapper rather than the raw context, and view model creation goes through Hilt's fragment
 * factory.
 */
package io.talvilia.android.ProductDetails;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ProductDetailsBaseFragment extends Fragment implements GeneratedComponentManager<Object> {

  /** Cached WrappedContext and Hilt components for the `Fragment`. */
  private ContextWrapper baseContextWrapper;

  /** Lazily evaluates the component manager. */
  private volatile FragmentComponentManager componentManagerInstance;

  private final Object componentLock = new Object();

  ProductDetailsBaseFragment() {
    super();
  }
  private boolean injected = false;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A repeat attach is accepted only when it is to the same activity the cached wrapper was
    // built from; a different activity fails the check, because the wrapper would still point at
    // the old one.
    Preconditions.checkState(
        baseContextWrapper == null || FragmentComponentManager.findActivity(baseContextWrapper) == activity,
        "onAttach called multiple times with different Context! " +
              "Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    inject();
  }

  // `getContext()` will be null if Fragment#onAttach(Context) has not been called yet.
  @Override
  public Context getContext() {
    // Before the first attach neither context exists, so null is returned instead of building a
    // wrapper around a null base.
    if (super.getContext() == null && baseContextWrapper == null) {
      return null;
    }
    ensureContextWrapper();
    return baseContextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(
        FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  private void ensureContextWrapper() {
    if (baseContextWrapper == null) {
      baseContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  protected void inject() {
    // The flag makes injection run once, even if several attach callbacks reach this method.
    if (!injected) {
      injected = true;
      ImageTransitionListener imageTransitionListener = ((ImageTransitionListener) generatedComponent());
      imageTransitionListener.onImageTransition(UnsafeCasts.<TransportFragment>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Returns the Fragment's component manager, creating it lazily.
   */
  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking: the volatile read skips the lock once the manager is set, and the
    // second check under componentLock keeps two threads from creating two managers.
    if (componentManagerInstance == null) {
      synchronized (componentLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }
}
