/*
 * Keeps one EnhancedEmailActivity and, on each click, calls its onBackPressed, so the click takes
 * the activity's own back path; the view is ignored.
 */
package io.talvilia.android.Help.enhancedemail;

import android.view.View;

/**
 * Forwards toolbar back clicks to the activity's onBackPressed.
 */
public final class EmailBackClickListener implements View.OnClickListener {
    public final EnhancedEmailActivity activity;

    public EmailBackClickListener(EnhancedEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
