/*
 * Observer bound to one fragment that casts each changed value to Boolean and passes it to the
 * fragment's static step-complete handler; a null passes through unchanged.
 */
package io.talvilia.android.editProduct.content;

import androidx.lifecycle.Observer;

public final class ProductContentStepCompleteObserver implements Observer {
    public final ProductContentFragment fragment;

    public ProductContentStepCompleteObserver(ProductContentFragment productContentFragment) {
        this.fragment = productContentFragment;
    }

    @Override
    public final void onChanged( Object ready) {
        ProductContentFragment.onStepCompleteChanged(this.fragment, (Boolean) ready);
    }
}
