/*
 * Observer that passes each emitted value to OriginPicFragment.handleErrorButtonVisibility as a
 * Boolean.
 */
package io.talvilia.android.editProduct.origins;

import androidx.lifecycle.Observer;

public final class OriginPicNoRecognitionObserver implements Observer {
    public final OriginPicFragment fragment;

    public OriginPicNoRecognitionObserver(OriginPicFragment originPicFragment) {
        this.fragment = originPicFragment;
    }

    @Override
    public final void onChanged(Object shouldBeDisplayed) {
        // The cast accepts null, which reaches the handler as a null Boolean.
        this.fragment.handleErrorButtonVisibility((Boolean)shouldBeDisplayed);
    }
}
