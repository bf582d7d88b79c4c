package io.talvilia.android.editProduct.packaging;

import android.view.View;

import androidx.lifecycle.Observer;

/** Forwards each emitted value, with the view and fragment, to {@link PackagingFragment}. */
public final class PackagingChangeObserver implements Observer {
    public final View view;
    public final PackagingFragment fragment;

    public PackagingChangeObserver(View view, PackagingFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object errorResId) {
        // The value is cast to Integer: null passes through as null, and any other type throws
        // ClassCastException.
        this.fragment.onErrorChanged(this.view, (Integer) errorResId);
    }
}
