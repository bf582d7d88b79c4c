/*
 * Hilt injection base for ScanActivity, built on ProductActivity. The constructor registers a
 * context-available listener that calls inject(). That method gets the generated component from
 * this same object and lets ScanActivityInjector fill the ScanActivity.
 */
package io.talvilia.android.scanner;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import io.talvilia.android.ProductDetails.product.ProductActivity;

public abstract class ScanActivityBase extends ProductActivity {
    private boolean injected = false;

    ScanActivityBase() {
        addInjectionListener();
    }

    private void addInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                ScanActivityBase.this.inject();
            }
        });
    }

    @Override
    protected void inject() {
        // The injected flag turns any second call, from the listener or an override, into a no-op;
        // the casts require this object to be both a GeneratedComponentManager and a ScanActivity.
        if (!this.injected) {
            this.injected = true;
            ((ScanActivityInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((ScanActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
