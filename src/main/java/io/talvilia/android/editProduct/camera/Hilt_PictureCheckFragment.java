/*
 * Wires PictureCheckFragment into Hilt. It lazily creates one FragmentComponentManager, uses it to
 * wrap the context and layout inflater, and injects fields on the first attach. The manager is
 * guarded by a volatile field and double-checked locking. Each onAttach overload ensures the
 * wrapper before calling injectIfNeeded. The Activity overload first confirms that any existing
 * wrapper belongs to the same activity.
 */
package io.talvilia.android.editProduct.camera;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_PictureCheckFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Created on first need and kept afterwards; onAttach(Activity) uses it to detect an attach to
     * a different activity.
     */
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * This flips to true before the injector call, so a second attach or a throwing injector never
     * causes injection to run again.
     */
    private boolean injected = false;

    Hilt_PictureCheckFragment() {
    }

    private void ensureComponentContext() {
        if (this.componentContext == null) {
            // Reads super.getContext() because the overridden getContext returns this wrapper and
            // would recurse.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    public final FragmentComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    // Rechecking under the lock means only the first of several racing threads
                    // creates the manager.
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectIfNeeded() {
        if (!this.injected) {
            // The unchecked cast assumes this object is a PictureCheckFragment; the component must
            // implement PictureCheckFragment_GeneratedInjector for the cast to succeed.
            this.injected = true;
            ((PictureCheckFragment_GeneratedInjector) generatedComponent()).injectPictureCheckFragment((PictureCheckFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Routes default view model creation through Hilt's fragment factory, with the superclass
        // factory as the base.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public Context getContext() {
        // Returns null only while detached and before any wrapper exists; after that the wrapper
        // is always returned.
        if (super.getContext() == null && this.componentContext == null) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean sameActivity = true;
        // A mismatch is flagged only when a wrapper already exists and its activity differs from
        // the one being attached.
        if (!(this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity)) {
            sameActivity = false;
        }
        // checkState throws on a mismatch, which prevents a reattached fragment from being
        // injected.
        dagger.hilt.internal.Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // The inflater gets a component-aware wrapper as well, so views this fragment inflates
        // resolve through the same component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this));
    }
}
