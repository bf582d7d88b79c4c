/*
 * Forwards a toolbar navigation click, with the clicked view, to the static
 * AdditiveActivity.onToolbarBackClick for the activity given at construction.
 */
package io.talvilia.android.Additives;

import android.view.View;

/**
 * Sends toolbar navigation clicks to AdditiveActivity.onToolbarBackClick.
 */
public final class BackClickListener implements View.OnClickListener {
    public final AdditiveActivity activity;

    public BackClickListener(AdditiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AdditiveActivity.onToolbarBackClick(activity, view);
    }
}
