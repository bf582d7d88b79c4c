/*
 * Runnable that captures an activity, a query string and a view at construction. When run, it
 * hands all three to QueryTextListener.runSearch, so the search uses the query as it was when the
 * runnable was made.
 */
package io.talvilia.android.Help.help;

import android.view.View;

public final class HelpSearchRunnable implements Runnable {
    public final HelpActivity activity;
    public final String query;
    public final View view;

    public HelpSearchRunnable(HelpActivity activity, String query, View view) {
        this.activity = activity;
        this.query = query;
        this.view = view;
    }

    @Override
    public void run() {
        HelpActivity.QueryTextListener.runSearch(activity, query, view);
    }
}
