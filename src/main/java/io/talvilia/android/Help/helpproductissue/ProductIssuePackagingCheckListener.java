/*
 * Checked-change adapter that calls HelpProductIssueActivity.togglePackaging with the captured
 * activity, the toggled button and the new checked state.
 */
package io.talvilia.android.Help.helpproductissue;

import android.widget.CompoundButton;

public final class ProductIssuePackagingCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final HelpProductIssueActivity activity;

    public ProductIssuePackagingCheckListener(HelpProductIssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        HelpProductIssueActivity.togglePackaging(activity, buttonView, isChecked);
    }
}
