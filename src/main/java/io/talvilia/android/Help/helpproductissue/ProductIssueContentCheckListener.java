/*
 * Checked-change adapter that calls the static HelpProductIssueActivity.toggleContent with the
 * captured activity, the toggled button and its new checked value.
 */
package io.talvilia.android.Help.helpproductissue;

import android.widget.CompoundButton;

public final class ProductIssueContentCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final HelpProductIssueActivity activity;

    public ProductIssueContentCheckListener(HelpProductIssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        HelpProductIssueActivity.toggleContent(activity, buttonView, isChecked);
    }
}
