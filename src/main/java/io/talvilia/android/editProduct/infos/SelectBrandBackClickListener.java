/*
 * On each click, the static dispatchBackClick receives the activity fixed at construction and the
 * clicked view. The listener holds that activity strongly for as long as it is attached.
 */
package io.talvilia.android.editProduct.infos;

import android.view.View;

/**
 * Delegates the navigate-back click to SelectBrandActivity.dispatchBackClick for this activity.
 */
public final class SelectBrandBackClickListener implements View.OnClickListener {
    public final SelectBrandActivity activity;

    public SelectBrandBackClickListener(SelectBrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SelectBrandActivity.dispatchBackClick(this.activity, view);
    }
}
