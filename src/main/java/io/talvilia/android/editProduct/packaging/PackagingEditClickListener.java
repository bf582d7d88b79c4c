/*
 * Forwards a click to the fragment's onDoneClicked with the packaging field captured at
 * construction and the clicked view, so each instance serves exactly one packaging entry.
 */
package io.talvilia.android.editProduct.packaging;

import android.view.View;

import io.talvilia.android.editProduct.EditField;

public final class PackagingEditClickListener implements View.OnClickListener {

    public final PackagingFragment fragment;

    public final EditField.Packaging packaging;

    public PackagingEditClickListener(PackagingFragment fragment, EditField.Packaging packaging) {
        this.fragment = fragment;
        this.packaging = packaging;
    }

    @Override
    public final void onClick(View view) {
        fragment.onDoneClicked(packaging, view);
    }
}
