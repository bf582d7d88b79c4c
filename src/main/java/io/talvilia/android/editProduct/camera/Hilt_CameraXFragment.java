/*
 * Wires CameraXFragment into Hilt. It builds a FragmentComponentManager lazily, wraps the
 * fragment's context and layout inflater so lookups go through the component, and injects fields
 * on attach. Both onAttach overloads create the context wrapper before injecting, and the injected
 * flag makes any later attach skip injection. The Activity overload also rejects a second attach
 * to a different activity.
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

public abstract class Hilt_CameraXFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Made once by ensureComponentContext and then reused. onAttach(Activity) compares this
     * wrapper's activity with the incoming one.
     */
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * This is set to true before the injector runs, so injection happens at most once per
     * instance, even if the injector throws.
     */
    private boolean injected = false;

    Hilt_CameraXFragment() {
    }

    private void ensureComponentContext() {
        if (this.componentContext == null) {
            // Reads super.getContext() directly, because this class overrides getContext to return
            // the wrapper and calling it here would recurse.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    public final FragmentComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    // The second null check inside the lock stops two threads that both saw null
                    // from creating two managers.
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
            // The unchecked cast assumes this object is a CameraXFragment; the component is cast
            // to CameraXFragment_GeneratedInjector to reach its inject method.
            this.injected = true;
            ((CameraXFragment_GeneratedInjector) generatedComponent()).injectCameraXFragment((CameraXFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that view models obtained without an explicit factory come
        // from Hilt.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public Context getContext() {
        // Before any attach, both values are null, so null is returned. Once a wrapper exists, it
        // is returned even if the base context later becomes null.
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
        // The check passes when no wrapper exists yet or the wrapper belongs to this same
        // activity; only a reattach to another activity fails.
        if (!(this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity)) {
            sameActivity = false;
        }
        // When the check fails, checkState throws with this message, so the attach stops before
        // injection.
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
        // Wraps the inflater's context as well, so views this fragment inflates see the same
        // component-aware context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this));
    }
}
