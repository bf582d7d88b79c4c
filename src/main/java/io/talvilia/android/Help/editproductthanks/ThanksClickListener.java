/*
 * Makes a view click behave like the system back press on the thanks screen. The activity is fixed
 * at construction, and the clicked view is ignored.
 */
package io.talvilia.android.Help.editproductthanks;

import android.view.View;

/**
 * Forwards a view click to the activity's onBackPressed.
 */
public final class ThanksClickListener implements View.OnClickListener {
    public final HelpEditProductThanksActivity activity;

    public ThanksClickListener(HelpEditProductThanksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
