/*
 * Base activity that fills EditProductStepActivity's dependencies the first time a context becomes
 * available. The injection callback is registered in the constructor, and the activity component
 * it uses is built lazily, at most once, behind a lock. It also supplies a view-model factory that
 * wraps the default one.
 */
package io.talvilia.android.editProduct.deprecaded;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class Hilt_EditProductStepActivity extends AppCompatActivity implements GeneratedComponentManager<Object>  {
	/**
	 * Volatile so the double-checked lock in getComponentManager sees a fully built manager on
	 * every thread.
	 */
	private volatile ActivityComponentManager componentManager;
	private final Object componentManagerLock = new Object();
	/**
	 * Keeps inject from running more than once, even if it is called again directly.
	 */
	private boolean injected = false;


	Hilt_EditProductStepActivity() {
		super();
		// Registered in the constructor so injection happens when the context is first available,
		// before the subclass's onCreate code runs.
		registerInjectionListener();
	}

	private void registerInjectionListener() {
		addOnContextAvailableListener(new OnContextAvailableListener() {
			@Override
			public void onContextAvailable(Context context) {
				inject();
			}
		});
	}

	protected void inject() {
		if (!injected) {
			injected = true;
			((EditProductStepActivity_GeneratedInjector) generatedComponent()).inject((EditProductStepActivity) UnsafeCasts.<EditProductStepActivity>unsafeCast(this));
		}
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getActivityFactory(
			this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public final Object generatedComponent() {
		return getComponentManager().generatedComponent();
	}

	public final ActivityComponentManager getComponentManager() {
		// First check without the lock; the second check inside it keeps two threads from each
		// building a manager.
		if (componentManager == null) {
			synchronized (componentManagerLock) {
				if (componentManager == null) {
					componentManager = createComponentManager();
				}
			}
		}
		return componentManager;
	}

	/**
	 * Overridable so a subclass can supply its own component manager.
	 */
	protected ActivityComponentManager createComponentManager() {
		return new ActivityComponentManager(this);
	}
}
