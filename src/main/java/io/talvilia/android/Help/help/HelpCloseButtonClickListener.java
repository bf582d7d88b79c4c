/*
 * Click adapter: it passes the captured HelpActivity and the clicked view to the static
 * HelpActivity.onCloseButtonClicked.
 */
package io.talvilia.android.Help.help;

import android.view.View;

public final class HelpCloseButtonClickListener implements View.OnClickListener {
    public final HelpActivity activity;

    public HelpCloseButtonClickListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HelpActivity.onCloseButtonClicked(activity, v);
    }
}
