/*
 * LiveData observer that forwards each emitted HelpState, null included, to
 * HelpActivity.onLoadingStateChanged together with the captured activity.
 */
package io.talvilia.android.Help.help;

import androidx.lifecycle.Observer;

public final class HelpCategoryChangeObserver implements Observer<HelpState> {
    public final HelpActivity activity;

    public HelpCategoryChangeObserver(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(HelpState state) {
        HelpActivity.onLoadingStateChanged(activity, state);
    }
}
