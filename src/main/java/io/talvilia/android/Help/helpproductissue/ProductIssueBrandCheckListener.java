/*
 * Forwards every checked-state change of the brand option to HelpProductIssueActivity.toggleBrand,
 * along with the captured activity and the button that changed.
 */
package io.talvilia.android.Help.helpproductissue;

import android.widget.CompoundButton;

public final class ProductIssueBrandCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final HelpProductIssueActivity activity;

    public ProductIssueBrandCheckListener(HelpProductIssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        HelpProductIssueActivity.toggleBrand(activity, buttonView, isChecked);
    }
}
