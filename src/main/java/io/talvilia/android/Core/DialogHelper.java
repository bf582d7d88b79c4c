package io.talvilia.android.Core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

import io.talvilia.android.R;
import io.talvilia.android.Tools.SessionManager;

/**
 * Dialogs of the older edit screens: the OCR warnings, and the advice shown once when the
 * ingredients photo could not be read (the screen is left, or the camera opened again).
 */
public class DialogHelper {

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
    public static AlertDialog.Builder buildWarningsDialog(Context context, List<String> warnings, final DialogListener listener) {
        if (isEmpty(warnings)) return null;
        StringBuilder message = new StringBuilder();
        for (String warning : warnings) {
            if (message.length() > 0) message.append('\n');
            message.append(warning);
        }
        return new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle)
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

    public static AlertDialog.Builder buildExitDialog(Context context, final DialogListener listener) {
        return new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle)
                .setTitle(R.string.edit_product_exit_title)
                .setMessage(R.string.edit_product_exit_msg)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (DialogInterface dialog, int which) -> {
                    dialog.dismiss();
                    listener.onPositive();
                });
    }
}
