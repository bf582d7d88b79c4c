/*
 * Checked-change adapter that forwards the captured activity, the toggled button and its checked
 * state to HelpProductIssueActivity.toggleOrigins on every change.
 */
package io.talvilia.android.Help.helpproductissue;

import android.widget.CompoundButton;

public final class ProductIssueOriginsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final HelpProductIssueActivity activity;

    public ProductIssueOriginsCheckListener(HelpProductIssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        HelpProductIssueActivity.toggleOrigins(activity, buttonView, isChecked);
    }
}
