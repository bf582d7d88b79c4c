package io.talvilia.android.Tools;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import io.talvilia.android.R;
import io.talvilia.android.editProduct.camera.LoadingDialogBuilder;

/**
 * A modal dialog with a message and a progress indicator, shown while work runs.
 */
public class LoadingDialog {
    private final AlertDialog dialog;

    public LoadingDialog(Context context, @StringRes int message) {
        dialog = LoadingDialogBuilder.INSTANCE.create(context);
        dialog.create();
        TextView text = dialog.findViewById(R.id.text);
        if (text != null) text.setText(message);
    }

    /**
     * A null message leaves the text empty.
     */
    public LoadingDialog(Context context, String message) {
        dialog = LoadingDialogBuilder.INSTANCE.create(context);
        dialog.create();
        TextView text = dialog.findViewById(R.id.text);
        if (text != null) text.setText(message);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Progress from 0 to 100; the indicator turns determinate.
     */
    public void setProgress(double progress) {
        ProgressBar bar = dialog.findViewById(R.id.progress_bar);
        if (bar != null) {
            bar.setIndeterminate(false);
            bar.setProgress((int) progress);
        }
    }
}
