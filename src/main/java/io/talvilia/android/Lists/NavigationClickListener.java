/*
 * Toolbar navigation click handler that forwards to FavActivity.onToolbarBackClick, which ends in
 * onBackPressed.
 */
package io.talvilia.android.Lists;

import android.view.View;

public final class NavigationClickListener implements View.OnClickListener {
    public final FavActivity activity;

    public NavigationClickListener(final FavActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        FavActivity.onToolbarBackClick(activity, view);
    }
}
