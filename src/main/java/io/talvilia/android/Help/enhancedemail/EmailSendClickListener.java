/*
 * Keeps one EnhancedEmailActivity and, on each click, calls its sendEmail with no arguments; the
 * clicked view is ignored and nothing is checked first.
 */
package io.talvilia.android.Help.enhancedemail;

import android.view.View;

/**
 * Forwards send clicks to the activity's sendEmail.
 */
public final class EmailSendClickListener implements View.OnClickListener {
    public final EnhancedEmailActivity activity;

    public EmailSendClickListener(EnhancedEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendEmail();
    }
}
