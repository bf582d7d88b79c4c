/*
 * Hilt base for SearchFragment: on attach it wraps the host context once, then injects the
 * fragment once through the generated component. That component comes from a
 * FragmentComponentManager created lazily under a lock. getContext and onGetLayoutInflater hand
 * out Hilt context wrappers, so views and lookups made through the fragment see its component. The
 * default ViewModel factory is also wrapped by Hilt's fragment factory.
 */
package io.talvilia.android.Search;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

abstract class SearchFragmentBase extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A repeat attach passes only if it is to the same activity the wrapper was first built
        // for; a different activity fails this check.
        dagger.hilt.internal.Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        initContextWrapper();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        // With an activity host, androidx's onAttach(Context) also calls onAttach(Activity), so
        // both overloads can run on one attach. The null check in initContextWrapper and the
        // injected flag turn the repeat into a no-op.
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    private void initContextWrapper() {
        if (contextWrapper == null) {
            // Built once from the host context and reused on later attaches.
            contextWrapper =
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            // Whatever generatedComponent() returns must implement SearchFragment_GeneratedInjector,
            // or this cast throws ClassCastException.
            SearchFragment_GeneratedInjector searchFragmentInjector = ((SearchFragment_GeneratedInjector) generatedComponent());
            searchFragmentInjector.injectFragment((SearchFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Before any attach both are null and this returns null; once the wrapper exists, it is
        // returned even if the host context is later gone.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this fragment get a Hilt context wrapper as their context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private ContextWrapper contextWrapper;
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /** Returns the component manager for this. */
    public final FragmentComponentManager componentManager() {
        // The volatile read lets calls after the first skip the lock, and the second check under
        // the lock keeps racing threads from creating two managers.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /** Creates a new component manager {@link FragmentComponentManager}. */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }
}
