/*
 * Lets Hilt inject SwitchFragment. Either onAttach overload creates the wrapped context and calls
 * inject. inject casts the lazily built component to SwitchFragmentInjector to fill the fragment's
 * fields. getContext and onGetLayoutInflater return Hilt-wrapped contexts so inflated views
 * resolve through the component. The injected flag and the double-checked manager make injection
 * and component creation happen once per instance.
 */
package app.switchtab;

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

/**
 * Hilt base of SwitchFragment: wraps its context, injects it once attached and gives it the
 * graph's view-model factory.
 */
public abstract class BaseFragment extends Fragment implements GeneratedComponentManager<Object> {
  private ContextWrapper componentContext;
  private volatile FragmentComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  private void ensureComponentContext() {
    if (componentContext == null) {
      // Created from the host context on first need and then reused, so all callers share one
      // wrapper.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  public final FragmentComponentManager getComponentManager() {
    // The field is checked without the lock, then again while holding it, so racing first calls
    // still create a single manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // Marked before injecting because onAttach(Context) in androidx also invokes
      // onAttach(Activity), so both overrides run for one attach and only the first may inject.
      injected = true;
      ((SwitchFragmentInjector) generatedComponent()).injectSwitchFragment(UnsafeCasts.<SwitchFragment>unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // With no host yet and no wrapper, null is returned just as the base Fragment would return.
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
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails when the fragment is attached again to an activity other than the one its wrapper was
    // made from.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // The inflater's context is wrapped as well, so layouts inflated here also reach the component
    // context.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }
}
