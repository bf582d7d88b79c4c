package io.talvilia.android.editProduct.origins;

import android.view.View;

/**
 * Sends validate clicks to RegionsActivity.onValidateClicked along with the view that received the
 * click.
 */
public final class RegionsActivityValidateClickForwarder implements View.OnClickListener {

    public final RegionsActivity activity;

    public RegionsActivityValidateClickForwarder(RegionsActivity regionsActivity) {
        this.activity = regionsActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onValidateClicked(view);
    }
}
