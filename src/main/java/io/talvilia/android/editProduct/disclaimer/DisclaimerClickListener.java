/*
 * Click listener that calls the static EditDisclaimerFragment.onMaskClick with a captured view,
 * the fragment and the clicked view.
 */
package io.talvilia.android.editProduct.disclaimer;

import android.view.View;

public final class DisclaimerClickListener implements View.OnClickListener {
    /**
     * Captured at construction and distinct from the v passed to onClick; both are handed on.
     */
    public final View view;
    public final EditDisclaimerFragment fragment;

    public DisclaimerClickListener(View view, EditDisclaimerFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        EditDisclaimerFragment.onMaskClick(this.view, this.fragment, v);
    }
}
