/*
 * LiveData observer that passes each NoRecommendationItem, including null, along with the captured
 * activity to HelpActivity.onRecoResult.
 */
package io.talvilia.android.Help.help;

import androidx.lifecycle.Observer;

public final class HelpProductChangeObserver implements Observer<NoRecommendationItem> {
    public final HelpActivity activity;

    public HelpProductChangeObserver(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(NoRecommendationItem noRecommendationItem) {
        HelpActivity.onRecoResult(activity, noRecommendationItem);
    }
}
