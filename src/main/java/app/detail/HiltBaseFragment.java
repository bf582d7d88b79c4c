/*
 * Base fragment that adds Hilt dependency injection to a fragment. Each onAttach overload builds a
 * Hilt context wrapper around the host context and then injects the fragment once through the
 * Injector interface. The component manager is created lazily under a lock and backs
 * generatedComponent(). getContext() and onGetLayoutInflater() both return Hilt wrappers, so
 * lookups and inflated views see this fragment's component. initContext always runs before inject,
 * so the wrapper exists before the component is used.
 */
package app.detail;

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

public abstract class HiltBaseFragment extends Fragment implements GeneratedComponentManager<Object> {
	private ContextWrapper contextWrapper;
	/**
	 * Volatile so that a thread passing the unlocked check in componentManager() sees a fully
	 * built manager.
	 */
	private volatile FragmentComponentManager componentManager;
	private final Object lock;
	private boolean injected;

	HiltBaseFragment() {
		this.lock = new Object();
		this.injected = false;
	}

	private void initContext() {
		if (this.contextWrapper == null) {
			this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
		}
	}

	public final FragmentComponentManager componentManager() {
		if (this.componentManager == null) {
			synchronized (this.lock) {
				// Checked again inside the lock so that two threads racing past the first check
				// create only one manager.
				if (this.componentManager == null) {
					this.componentManager = this.createComponentManager();
				}
			}
		}
		return this.componentManager;
	}

	protected FragmentComponentManager createComponentManager() {
		return new FragmentComponentManager(this);
	}

	// Injects the fragment's dependencies only once.
	protected void inject() {
		if (!this.injected) {
			// Set before the inject call, so a second onAttach, from either overload, does nothing
			// here.
			this.injected = true;
			((Injector)this.generatedComponent()).inject((HealthDetailFragment)UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	public Context getContext() {
		// Before the first attach there is neither a host context nor a wrapper, so null is
		// returned rather than wrapping null. Once a wrapper exists it is returned even if
		// super.getContext() later becomes null.
		if (super.getContext() == null && this.contextWrapper == null) {
			return null;
		}
		this.initContext();
		return this.contextWrapper;
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Wraps the default factory so that view models requested by this fragment go through
		// Hilt's fragment factory.
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public final Object generatedComponent() {
		return this.componentManager().generatedComponent();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ContextWrapper contextWrapper = this.contextWrapper;
		boolean sameActivity;
		// A wrapper left from an earlier attach must belong to the same activity. A different
		// activity means the fragment was kept across hosts, and checkState throws.
		if (contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity) {
			sameActivity = true;
		}
		else {
			sameActivity = false;
		}
		Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		this.initContext();
		this.inject();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.initContext();
		this.inject();
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle bundle) {
		// The inflater is built on a Hilt wrapper so that views inflated for this fragment can
		// reach its component.
		return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this));
	}
}
