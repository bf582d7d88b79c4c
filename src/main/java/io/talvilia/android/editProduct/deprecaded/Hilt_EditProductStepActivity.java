package io.talvilia.android.editProduct.deprecaded;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_EditProductStepActivity extends AppCompatActivity implements oh.c_2  {
	private volatile ActivityComponentManager componentManager;
	private final Object componentManagerLock = new Object();
	private boolean injected = false;


	Hilt_EditProductStepActivity() {
		super();
		registerInjectionListener();
	}

	/**
	 * Registered from the constructor, so injection happens as soon as a context is available.
	 */
	private void registerInjectionListener() {
		addOnContextAvailableListener(new c.b_2() {
			@Override
			public void a(Context context) {
				inject();
			}
		});
	}

	protected void inject() {
		// The flag makes inject() run only once. Later calls do nothing.
		if (!injected) {
			injected = true;
			((EditProductStepActivity_GeneratedInjector) i()).inject((EditProductStepActivity) oh.e_2.a(this));
		}
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return mh.a_2.a(
			this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public final Object i() {
		return getComponentManager().i();
	}

	/**
	 * The volatile field plus the lock ensure only one ActivityComponentManager is ever created,
	 * even with concurrent callers.
	 */
	public final ActivityComponentManager getComponentManager() {
		if (componentManager == null) {
			synchronized (componentManagerLock) {
				if (componentManager == null) {
					componentManager = createComponentManager();
				}
			}
		}
		return componentManager;
	}

	protected ActivityComponentManager createComponentManager() {
		return new ActivityComponentManager(this);
	}
}
