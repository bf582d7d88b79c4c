package io.talvilia.android.Tools;

import android.view.View;

/**
 * Passes clicks to FullScreenVideoActivity.onViewClicked together with the activity and view it
 * holds.
 */
public final class FullScreenClickListener implements View.OnClickListener {
    public final FullScreenVideoActivity activity;
    public final View view;

    public FullScreenClickListener(FullScreenVideoActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onClick(View it) {
        FullScreenVideoActivity.exitWithFade(this.activity, this.view, it);
    }
}
