package io.talvilia.android.editProduct.origins;

import android.view.View;

/**
 * Sends every click on the view it is set on to RegionsActivity.onBackPressed.
 */
public final class RegionsActivityBackClickForwarder implements View.OnClickListener {

    public final RegionsActivity activity;

    public RegionsActivityBackClickForwarder(RegionsActivity regionsActivity) {
        this.activity = regionsActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
