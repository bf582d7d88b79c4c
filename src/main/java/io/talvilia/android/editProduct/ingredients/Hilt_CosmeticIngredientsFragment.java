/*
 * Gives CosmeticIngredientsFragment Hilt injection. On attach it wraps the host context, builds a
 * FragmentComponentManager on first use and injects the subclass once through
 * CosmeticIngredientsFragment_GeneratedInjector. getContext and layout inflation hand out the
 * wrapped context, and the default view-model factory is routed through Hilt, so views and view
 * models made for this fragment reach the fragment component.
 */
package io.talvilia.android.editProduct.ingredients;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_CosmeticIngredientsFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    private ContextWrapper componentContext;

    /**
     * volatile lets the unlocked first check in getComponentManager see a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Set before injecting, so a failed injection is not retried.
     */
    private boolean injected = false;

    Hilt_CosmeticIngredientsFragment() {
    }

    private void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    public final FragmentComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectOnce() {
        if (!this.injected) {
            this.injected = true;
            ((CosmeticIngredientsFragment_GeneratedInjector) generatedComponent()).injectFragment((CosmeticIngredientsFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Before the first attach, both super.getContext() and the cached wrapper are null, so
        // this returns null.
        if (super.getContext() == null) {
            return this.componentContext;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        boolean sameActivity = false;
        // Example: the fragment is attached first to activity A, then to B. findActivity gives A,
        // sameActivity stays false, and checkState throws IllegalStateException.
        if (contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity) {
            sameActivity = true;
        }
        dagger.hilt.internal.Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectOnce();
    }

    @Override
    public void onAttach(Context context) {
        // super.onAttach runs first so that super.getContext() is set before the wrapper is built.
        // The injected flag keeps a second onAttach from injecting again.
        super.onAttach(context);
        ensureComponentContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // A new wrapper is built around the inflater's context on each call.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this));
    }
}
