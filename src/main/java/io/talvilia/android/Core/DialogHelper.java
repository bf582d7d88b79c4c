package io.talvilia.android.Core;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import io.talvilia.android.R;
import io.talvilia.android.Tools.ActivityRetryHelper;

/**
 * Dialogs of the older edit screens.
 */
public class DialogHelper {

    /** Told when the user chose to retake the picture. */
    public abstract static class RetryCallback {
        public abstract void onRetry();
    }

    /** A step offers to retake its picture until the user has done so once. */
    public static boolean isRetryAvailable(Activity activity) {
        return activity != null && !ActivityRetryHelper.hasRetried(activity);
    }

    /**
     * Asks whether to retake an unreadable picture; null when the screen is already going.
     */
    public static Dialog createRetryDialog(Activity activity, final RetryCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.edit_retry_picture_title)
                .setMessage(R.string.edit_retry_picture_msg)
                .setPositiveButton(R.string.edit_retry_picture_retake, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callback.onRetry();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
