/*
 * Forwards each new list emitted by the observed LiveData straight to the associated-formats
 * adapter's submitList, so the adapter shows the latest emission.
 */
package io.talvilia.android.editProduct.packaging;

import androidx.lifecycle.Observer;

import java.util.List;

public final class AssociatedFormatsListObserver implements Observer<List> {

    public final AssociatedFormatsAdapter adapter;

    public AssociatedFormatsListObserver(AssociatedFormatsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onChanged(List formats) {
        adapter.submitList(formats);
    }
}
