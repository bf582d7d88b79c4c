/*
 * Forwards a click to the fragment's static onErrorButtonClicked, passing both the fragment
 * captured at construction and the clicked view.
 */
package io.talvilia.android.editProduct.packaging;

import android.view.View;

public final class SortingInstructionPicClickListener implements View.OnClickListener {

    public final SortingInstructionPicFragment fragment;

    public SortingInstructionPicClickListener(SortingInstructionPicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SortingInstructionPicFragment.onErrorButtonClicked(fragment, view);
    }
}
