/*
 * Passes each emitted enabled flag for the submit action to the fragment's onSubmitEnabledChanged,
 * keeping the boxed Boolean unchanged.
 */
package io.talvilia.android.editProduct.packaging;

import androidx.lifecycle.Observer;

public final class PackagingNextButtonObserver implements Observer<Boolean> {

    public final PackagingFragment fragment;

    public PackagingNextButtonObserver(PackagingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Boolean isEnabled) {
        fragment.onSubmitEnabledChanged(isEnabled);
    }
}
