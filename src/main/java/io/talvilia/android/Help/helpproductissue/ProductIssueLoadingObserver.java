/*
 * LiveData observer that passes each Boolean unchanged, including null, to
 * HelpProductIssueActivity.showLoading together with the captured activity.
 */
package io.talvilia.android.Help.helpproductissue;

import androidx.lifecycle.Observer;

public final class ProductIssueLoadingObserver implements Observer<Boolean> {
    public final HelpProductIssueActivity activity;

    public ProductIssueLoadingObserver(HelpProductIssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean showLoading) {
        HelpProductIssueActivity.showLoading(activity, showLoading);
    }
}
