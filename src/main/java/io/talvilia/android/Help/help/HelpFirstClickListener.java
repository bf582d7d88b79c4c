package io.talvilia.android.Help.help;

import android.view.View;

/**
 * Forwards back clicks to the activity's static handler with the clicked view.
 */
public final class HelpFirstClickListener implements View.OnClickListener {
    public final HelpActivity activity;

    public HelpFirstClickListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HelpActivity.onBackClicked(activity, v);
    }
}
