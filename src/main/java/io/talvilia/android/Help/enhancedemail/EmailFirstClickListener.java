package io.talvilia.android.Help.enhancedemail;

import android.view.View;

/**
 * Forwards toolbar back clicks to the activity's static handler with the clicked view.
 */
public final class EmailFirstClickListener implements View.OnClickListener {
    public final EnhancedEmailActivity activity;

    public EmailFirstClickListener(EnhancedEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EnhancedEmailActivity.onToolbarBackClick(activity, v);
    }
}
