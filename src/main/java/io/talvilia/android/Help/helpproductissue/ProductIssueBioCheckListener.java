/*
 * Checkbox listener that passes each checked-state change, together with the captured activity and
 * the toggled button, to HelpProductIssueActivity.toggleBio. It keeps no state of its own.
 */
package io.talvilia.android.Help.helpproductissue;

import android.widget.CompoundButton;

public final class ProductIssueBioCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final HelpProductIssueActivity activity;

    public ProductIssueBioCheckListener(HelpProductIssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        HelpProductIssueActivity.toggleBio(activity, buttonView, isChecked);
    }
}
