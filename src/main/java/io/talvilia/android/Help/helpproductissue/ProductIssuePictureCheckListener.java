/*
 * Checked-change adapter for the picture option. Each change calls
 * HelpProductIssueActivity.togglePicture with the captured activity, the button and its new state.
 */
package io.talvilia.android.Help.helpproductissue;

import android.widget.CompoundButton;

public final class ProductIssuePictureCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final HelpProductIssueActivity activity;

    public ProductIssuePictureCheckListener(HelpProductIssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        HelpProductIssueActivity.togglePicture(activity, buttonView, isChecked);
    }
}
