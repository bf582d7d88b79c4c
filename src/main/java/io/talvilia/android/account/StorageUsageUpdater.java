/*
 * Receives fresh StorageStatsTask results for ManageOfflineActivity. It formats the three labels,
 * stores the byte counts in OfflineManager.storage so the next refreshStorageUsage can show them
 * at once, and animates the bar from its current positions to the new megabyte values.
 */
package io.talvilia.android.account;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.talvilia.android.Core.OfflineManager;

class StorageUsageUpdater extends helpers.Callback<helpers.StorageStatsTask.Stats> {
    final ManageOfflineActivity activity;
    final TextView otherAppsLabel;
    final TextView freeSpaceLabel;
    final TextView offlineProductsLabel;
    final ProgressBar progressBar;

    StorageUsageUpdater(ManageOfflineActivity activity, TextView otherAppsLabel, TextView freeSpaceLabel, TextView offlineProductsLabel, ProgressBar progressBar) {
        this.activity = activity;
        this.otherAppsLabel = otherAppsLabel;
        this.freeSpaceLabel = freeSpaceLabel;
        this.offlineProductsLabel = offlineProductsLabel;
        this.progressBar = progressBar;
    }

    @Override
    public void onSuccess(helpers.StorageStatsTask.Stats stats) {
        otherAppsLabel.setText(helpers.Formatter.format(stats.getOtherApps(), activity));
        freeSpaceLabel.setText(helpers.Formatter.format(stats.getFree(), activity));
        offlineProductsLabel.setText(helpers.Formatter.format(stats.getOfflineProducts(), activity));

        // The maximum jumps straight to the new total; only progress and secondary progress are
        // animated.
        progressBar.setMax(activity.toMegabytes(stats.getTotal()));

        OfflineManager.Storage storage = OfflineManager.storage;
        // "Used" is saved as other apps plus offline products, which refreshStorageUsage later
        // splits by subtracting the other-apps value.
        storage.setUsedBytes(activity, stats.getOtherApps() + stats.getOfflineProducts());
        storage.setOtherAppsBytes(activity, stats.getOtherApps());

        // Starts from the bar's current progress, which refreshStorageUsage set from the cache, so
        // the bar moves smoothly from old to new values.
        ValueAnimator animatorPrimary = ValueAnimator.ofInt(
                progressBar.getProgress(),
                activity.toMegabytes(stats.getOtherApps() + stats.getOfflineProducts())
        );
        animatorPrimary.addUpdateListener(animation -> applyPrimaryProgress(progressBar, animation));

        ValueAnimator animatorSecondary = ValueAnimator.ofInt(progressBar.getSecondaryProgress(), activity.toMegabytes(stats.getOtherApps()));
        animatorSecondary.addUpdateListener(animation -> applySecondaryProgress(progressBar, animation));

        animatorPrimary.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSecondary.setInterpolator(new AccelerateDecelerateInterpolator());

        animatorPrimary.start();
        animatorSecondary.start();
    }

    private static void applySecondaryProgress(ProgressBar progressBar, ValueAnimator animation) {
        // Both appliers check for a null bar before setting progress on each animation frame.
        if (progressBar != null) {
            progressBar.setSecondaryProgress((Integer) animation.getAnimatedValue());
        }
    }

    private static void applyPrimaryProgress(ProgressBar progressBar, ValueAnimator animation) {
        if (progressBar != null) {
            progressBar.setProgress((Integer) animation.getAnimatedValue());
        }
    }
}
