/*
 * Checked-change adapter for the labels option. Each change calls
 * HelpProductIssueActivity.toggleLabels with the captured activity, the button and the new checked
 * value.
 */
package io.talvilia.android.Help.helpproductissue;

import android.widget.CompoundButton;

public final class ProductIssueLabelsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final HelpProductIssueActivity activity;

    public ProductIssueLabelsCheckListener(HelpProductIssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        HelpProductIssueActivity.toggleLabels(activity, buttonView, isChecked);
    }
}
