package io.talvilia.android.editProduct.origins;

import android.view.View;

/**
 * Sends search-bar close clicks to RegionsActivity.onSearchCancel together with the view that was
 * clicked.
 */
public final class RegionsActivitySearchCloseClickForwarder implements View.OnClickListener {

    public final RegionsActivity activity;

    public RegionsActivitySearchCloseClickForwarder(RegionsActivity regionsActivity) {
        this.activity = regionsActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onSearchCancel(view);
    }
}
