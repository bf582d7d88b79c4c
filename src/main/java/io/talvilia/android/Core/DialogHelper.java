package io.talvilia.android.Core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import io.talvilia.android.R;
import io.talvilia.android.Tools.ActivityRetryHelper;
import io.talvilia.android.Tools.SessionManager;

/**
 * Dialogs of the older edit screens: retaking an unreadable picture, the OCR warnings, and the advice
 * shown once when the ingredients photo could not be read (the screen is left, or the camera opened again).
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

    /**
     * Told which button closed the dialog; each answer does nothing unless overridden.
     */
    public abstract static class DialogListener {
        protected void onPositive() {
        }

        protected void onNegative() {
        }
    }

    public static boolean isEmpty(List<String> list) {
        return list == null || list.isEmpty();
    }

    /**
     * One line a warning. Null when there is none to show.
     */
    public static android.app.AlertDialog.Builder buildWarningsDialog(Context context, List<String> warnings, final DialogListener listener) {
        if (isEmpty(warnings)) return null;
        StringBuilder message = new StringBuilder();
        for (String warning : warnings) {
            if (message.length() > 0) message.append('\n');
            message.append(warning);
        }
        return new android.app.AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle)
                .setTitle(R.string.edit_product_ocr_warnings_title)
                .setMessage(message.toString())
                .setCancelable(false)
                .setPositiveButton(R.string._continue, (dialog, which) -> {
                    dialog.dismiss();
                    listener.onPositive();
                })
                .setNegativeButton(R.string._check, (dialog, which) -> {
                    dialog.dismiss();
                    listener.onNegative();
                });
    }

    /**
     * The advice is given until the user has seen it once.
     */
    public static boolean shouldShowExitDialog(Context context) {
        return !SessionManager.isExitDialogSeen(context);
    }

    public static android.app.AlertDialog.Builder buildExitDialog(Context context, final DialogListener listener) {
        return new android.app.AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle)
                .setTitle(R.string.edit_product_exit_title)
                .setMessage(R.string.edit_product_exit_msg)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (DialogInterface dialog, int which) -> {
                    dialog.dismiss();
                    listener.onPositive();
                });
    }
}
