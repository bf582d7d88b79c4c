/*
 * Adds one-time member injection for HelpEditProductThanksActivity on top of
 * EditProductStepActivity. The constructor registers a context-available listener, and when a
 * context arrives, inject casts this object's generated component to ThanksActivityInjector and
 * passes itself in. The injected flag turns any later call into a no-op.
 */
package io.talvilia.android.Help.editproductthanks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import io.talvilia.android.editProduct.deprecaded.EditProductStepActivity;

public abstract class ThanksBaseActivity extends EditProductStepActivity {
    /**
     * Set to true before injection starts, so a call made while injection is still running also
     * returns early.
     */
    private boolean injected = false;

    ThanksBaseActivity() {
        registerInjectionListener();
    }

    // Injects members once a context is available.
    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    protected void inject() {
        // Both casts rely on the runtime class. This object must implement
        // GeneratedComponentManager through its hierarchy, and must be a
        // HelpEditProductThanksActivity; if not, a ClassCastException is thrown.
        if (!injected) {
            injected = true;
            ((ThanksActivityInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this))
                    .generatedComponent())
                    .inject((HelpEditProductThanksActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
