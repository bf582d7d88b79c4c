/*
 * Checked-change adapter for the name option. It passes the captured activity, the toggled button
 * and the new state to the static HelpProductIssueActivity.toggleName.
 */
package io.talvilia.android.Help.helpproductissue;

import android.widget.CompoundButton;

public final class ProductIssueNameCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final HelpProductIssueActivity activity;

    public ProductIssueNameCheckListener(HelpProductIssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        HelpProductIssueActivity.toggleName(activity, buttonView, isChecked);
    }
}
