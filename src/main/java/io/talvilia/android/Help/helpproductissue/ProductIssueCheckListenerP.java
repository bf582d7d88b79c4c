package io.talvilia.android.Help.helpproductissue;

import android.widget.CompoundButton;

/**
 * Forwards the content checkbox's new state and button to the activity's static toggleContent
 * handler.
 */
public final class ProductIssueCheckListenerP implements CompoundButton.OnCheckedChangeListener {
    public final HelpProductIssueActivity activity;

    public ProductIssueCheckListenerP(HelpProductIssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        HelpProductIssueActivity.toggleContent(activity, buttonView, isChecked);
    }
}
