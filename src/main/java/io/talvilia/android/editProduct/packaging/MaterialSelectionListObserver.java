/*
 * Observes the material-group list and hands each emission, together with the material adapter, to
 * the fragment's applyMaterials, leaving it to the fragment how the groups reach the adapter.
 */
package io.talvilia.android.editProduct.packaging;

import androidx.lifecycle.Observer;

import java.util.List;

public final class MaterialSelectionListObserver implements Observer<List> {

    public final MaterialSelectionFragment fragment;

    public final MaterialAdapter adapter;

    public MaterialSelectionListObserver(MaterialSelectionFragment fragment, MaterialAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final void onChanged(List materialGroups) {
        fragment.applyMaterials(adapter, materialGroups);
    }
}
