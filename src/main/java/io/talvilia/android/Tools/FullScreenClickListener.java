package io.talvilia.android.Tools;

import android.view.View;

/**
 * Passes clicks to FullScreenVideoActivity.exitWithFade together with the activity and back arrow
 * it holds.
 */
public final class FullScreenClickListener implements View.OnClickListener {
    public final FullScreenVideoActivity activity;
    public final View backArrow;

    public FullScreenClickListener(FullScreenVideoActivity activity, View backArrow) {
        this.activity = activity;
        this.backArrow = backArrow;
    }

    @Override
    public final void onClick(View view) {
        FullScreenVideoActivity.exitWithFade(this.activity, this.backArrow, view);
    }
}
