package io.talvilia.android.editProduct.origins;

import android.view.View;

/**
 * Sends navigation clicks to RegionsActivity.onNavigationClicked together with the view that was
 * clicked.
 */
public final class RegionsActivityNavigationClickForwarder implements View.OnClickListener {

    public final RegionsActivity activity;

    public RegionsActivityNavigationClickForwarder(RegionsActivity regionsActivity) {
        this.activity = regionsActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onNavigationClicked(view);
    }
}
