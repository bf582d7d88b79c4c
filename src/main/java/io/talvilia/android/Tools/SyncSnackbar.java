/*
 * Shows sync progress inside a Snackbar. The constructor replaces the default text with an
 * inflated custom layout, setProgress animates the bar and updates the percent label, and show and
 * dismiss pass through to the Snackbar.
 */
package io.talvilia.android.Tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import io.talvilia.android.R;

public class SyncSnackbar {

    private Snackbar snackbar;
    private ProgressBar progressBar;
    private TextView syncLabel;
    private TextView percentLabel;
    private ProgressAnimator progressAnimator;

    public SyncSnackbar(Context context, ViewGroup containerView, String syncString, int duration) {
        snackbar = Snackbar.make(containerView, "", duration);
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
        // The built-in message view is hidden with INVISIBLE, which keeps its space in the layout,
        // and the custom view is added before it at index 0.
        layout.findViewById(R.id.snackbar_text).setVisibility(View.INVISIBLE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.snackbar_offline_syncing, null);

        progressBar = (ProgressBar) customView.findViewById(R.id.progress_bar);
        syncLabel = (TextView) customView.findViewById(R.id.sync_label);
        percentLabel = (TextView)customView.findViewById(R.id.percent);
        syncLabel.setText(syncString);
        // The bar runs from 0 to 1000 so that setProgress can pass the percent times ten; for
        // example, 42 moves the bar to 420 and sets the label to "42%".
        progressBar.setMax(1000);
        progressBar.setProgress(0);
        layout.setPadding(0,0,0,0);
        layout.addView(customView, 0);
    }

    public void dismiss() {
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    public void setProgress(final int percent) {
        // The animator is created on first use and reused by later calls.
        if (progressAnimator == null) {
            progressAnimator = new ProgressAnimator();
        }
        if (progressBar != null) {
            progressAnimator.animateProgress(progressBar, percent * 10);
            if (percentLabel != null) {
                percentLabel.setText(percent + "%");
            }
        }
    }

    public void setLabel(String label) {
        if (syncLabel != null) {
            syncLabel.setText(label);
        }
    }

    public void show() {
        if (snackbar != null) {
            snackbar.show();
        }
    }
}
