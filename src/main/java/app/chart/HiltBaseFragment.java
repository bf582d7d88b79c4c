package app.chart;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base fragment that wraps its context and injects dependencies when attached. Injection happens
 * at most once per instance.
 */
abstract class HiltBaseFragment extends Fragment implements oh.c_2
{
    private ContextWrapper componentContext;
    private volatile dagger.hilt.android.internal.managers.f_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    private void initComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = dagger.hilt.android.internal.managers.f_2.b(super.getContext(), this);
        }
    }

    /**
     * Double-checked locking creates the manager at most once. The volatile field makes it visible
     * to other threads.
     */
    public final dagger.hilt.android.internal.managers.f_2 getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected dagger.hilt.android.internal.managers.f_2 createComponentManager() {
        return new dagger.hilt.android.internal.managers.f_2(this);
    }

    protected void inject() {
        // Both onAttach overloads call inject, so this flag keeps injection to a single run.
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) this.i()).injectFragment((ChartQualityFragment) oh.e_2.a(this));
        }
    }

    @Override
    public final Object i() {
        return this.getComponentManager().i();
    }

    @Override
    public Context getContext() {
        // Returns null before attach unless a wrapped context already exists. After that, it
        // always returns the wrapped context.
        if (super.getContext() == null && this.componentContext == null) {
            return null;
        }
        this.initComponentContext();
        return (Context)this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return mh.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        return LayoutInflater.from(dagger.hilt.android.internal.managers.f_2.c(super.onGetLayoutInflater(bundle), this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        oh.d_2.c(this.componentContext == null || dagger.hilt.android.internal.managers.f_2.d(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initComponentContext();
        this.inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.initComponentContext();
        this.inject();
    }
}
