/*
 * Focus listener bound to a single SearchView. On each focus change it calls
 * HelpActivity.onSearchFocusChanged with that search view, the view whose focus changed, and the
 * new focus state.
 */
package io.talvilia.android.Help.help;

import android.view.View;

import androidx.appcompat.widget.SearchView;

public final class HelpFocusChangeListener implements View.OnFocusChangeListener {
    public final SearchView searchView;

    public HelpFocusChangeListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        HelpActivity.onSearchFocusChanged(searchView, v, hasFocus);
    }
}
