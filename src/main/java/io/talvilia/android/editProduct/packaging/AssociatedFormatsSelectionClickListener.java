/*
 * Routes a click on the attached view to the associated-formats selection fragment's onFabClick,
 * passing the clicked view along unchanged.
 */
package io.talvilia.android.editProduct.packaging;

import android.view.View;

public final class AssociatedFormatsSelectionClickListener implements View.OnClickListener {

    public final AssociatedFormatsSelectionFragment fragment;

    public AssociatedFormatsSelectionClickListener(AssociatedFormatsSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onFabClick(view);
    }
}
