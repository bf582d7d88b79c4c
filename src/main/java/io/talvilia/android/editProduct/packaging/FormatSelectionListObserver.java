/*
 * Pushes each list the observed LiveData emits into the formats adapter via submitList, keeping
 * the displayed selection list in step with the data.
 */
package io.talvilia.android.editProduct.packaging;

import androidx.lifecycle.Observer;

import java.util.List;

public final class FormatSelectionListObserver implements Observer<List> {

    public final FormatsAdapter adapter;

    public FormatSelectionListObserver(FormatsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onChanged(List formats) {
        adapter.submitList(formats);
    }
}
