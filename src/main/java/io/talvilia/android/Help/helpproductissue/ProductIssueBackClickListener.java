/*
 * Click adapter that sends the captured HelpProductIssueActivity and the clicked view to the
 * static HelpProductIssueActivity.onBackClicked.
 */
package io.talvilia.android.Help.helpproductissue;

import android.view.View;

public final class ProductIssueBackClickListener implements View.OnClickListener {
    public final HelpProductIssueActivity activity;

    public ProductIssueBackClickListener(HelpProductIssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HelpProductIssueActivity.onBackClicked(activity, v);
    }
}
