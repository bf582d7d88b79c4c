package io.talvilia.android.editProduct.infos;

import android.view.View;

/**
 * Delegates the navigate-back click to SelectBrandActivity.onNavigateBackClick for this activity.
 */
public final class SelectBrandFirstClickListener implements View.OnClickListener {
    public final SelectBrandActivity activity;

    public SelectBrandFirstClickListener(SelectBrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SelectBrandActivity.dispatchBackClick(this.activity, view);
    }
}
