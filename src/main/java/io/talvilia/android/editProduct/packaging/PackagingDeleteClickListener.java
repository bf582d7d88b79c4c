/*
 * Forwards a click to the fragment's onAddButtonClicked, passing the packaging field captured at
 * construction along with the clicked view.
 */
package io.talvilia.android.editProduct.packaging;

import android.view.View;

import io.talvilia.android.editProduct.EditField;

public final class PackagingDeleteClickListener implements View.OnClickListener {

    public final PackagingFragment fragment;

    public final EditField.Packaging packaging;

    /**
     * The packaging is fixed per instance, so each row needs its own listener.
     */
    public PackagingDeleteClickListener(PackagingFragment fragment, EditField.Packaging packaging) {
        this.fragment = fragment;
        this.packaging = packaging;
    }

    @Override
    public final void onClick(View view) {
        fragment.onAddButtonClicked(packaging, view);
    }
}
