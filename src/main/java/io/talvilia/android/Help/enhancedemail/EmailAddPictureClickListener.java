/*
 * Keeps one EnhancedEmailActivity from construction on and, on each click, calls its
 * showPictureDialog; the clicked view is not passed on.
 */
package io.talvilia.android.Help.enhancedemail;

import android.view.View;

/**
 * Forwards add-picture clicks to the activity's showPictureDialog.
 */
public final class EmailAddPictureClickListener implements View.OnClickListener {
    public final EnhancedEmailActivity activity;

    public EmailAddPictureClickListener(EnhancedEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPictureDialog();
    }
}
