/*
 * Routes a view click to HelpActivity's static onBackClicked, passing the captured activity and
 * the clicked view.
 */
package io.talvilia.android.Help.help;

import android.view.View;

public final class HelpBackClickListener implements View.OnClickListener {
    public final HelpActivity activity;

    public HelpBackClickListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HelpActivity.onBackClicked(activity, v);
    }
}
