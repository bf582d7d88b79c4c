/*
 * Receives measured storage stats from a StorageSizeTask and applies them to the offline screen.
 * It writes the three size legends, rescales the bar to the device total in megabytes, caches the
 * sizes that refreshStorageUsage shows next time, and animates both progress layers from their
 * current values to the new ones. Static update methods feed each animated value into the bar.
 */
package io.talvilia.android.account.manageoffline;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.talvilia.android.Tools.FileUtils;
import io.talvilia.android.Tools.ResultCallback;
import io.talvilia.android.Tools.StorageSizeTask;

import app.offline.OfflineRepository;

class StorageUsageUpdater extends ResultCallback<StorageSizeTask.StorageStats> {
    final io.talvilia.android.account.manageoffline.ManageOfflineActivity activity;
    final TextView otherAppsText;
    final TextView freeSpaceText;
    final TextView offlineProductsText;
    final ProgressBar progressBar;

    StorageUsageUpdater(io.talvilia.android.account.manageoffline.ManageOfflineActivity activity,
                        TextView otherAppsText,
                        TextView freeSpaceText,
                        TextView offlineProductsText,
                        ProgressBar progressBar) {
        this.activity = activity;

        this.otherAppsText = otherAppsText;
        this.freeSpaceText = freeSpaceText;
        this.offlineProductsText = offlineProductsText;
        this.progressBar = progressBar;
    }

    @Override
    public void onSuccess(StorageSizeTask.StorageStats stats) {
        // The legends show formatted byte counts; only the bar is scaled to megabytes.
        otherAppsText.setText(FileUtils.formatSize(stats.getOther(), activity));
        freeSpaceText.setText(FileUtils.formatSize(stats.getAvailable(), activity));
        offlineProductsText.setText(FileUtils.formatSize(stats.getOffline(), activity));

        progressBar.setMax(activity.bytesToMegabytes(stats.getTotal()));

        // Cached as cumulative values to match the stacked bar: lastOfflineSize holds other plus
        // offline and lastTotalSize holds other alone. refreshStorageUsage subtracts the two to
        // get the offline-only size.
        OfflineRepository.Companion.setLastOfflineSize(activity, stats.getOther() + stats.getOffline());
        OfflineRepository.Companion.setLastTotalSize(activity, stats.getOther());

        // Perform an animation using ValueAnimator
        final int total = activity.bytesToMegabytes(stats.getTotal());
        final int off = activity.bytesToMegabytes(stats.getOffline());
        final int other = activity.bytesToMegabytes(stats.getOther());

        // Offline share of the total in percent, computed in float. With a total of 0 the result
        // is NaN or infinite; both fail the range test below, so the measured value is kept.
        final float percent = (100 * off) / (1f * total);
        int endOffline = off;
        // A nonzero offline size under 1% is drawn as 1% of the bar so it stays visible, as long
        // as that still fits below the total. Example: total 64000, off 300 and other 20000 give
        // percent 0.47; 20000 + 640 < 64000, so endOffline becomes 640.
        if (percent > 0 && percent < 1 && other + total / 100f < total) {
            endOffline = Math.round(total / 100f);
        }

        // Both animations start from whatever the bar shows now, often the cached values set by
        // refreshStorageUsage. The primary layer ends at offline plus other because the two layers
        // are stacked.
        ValueAnimator progAnim = ValueAnimator.ofInt(progressBar.getProgress(), endOffline + other);
        ValueAnimator secondProgAnim = ValueAnimator.ofInt(progressBar.getSecondaryProgress(), other);

        progAnim.addUpdateListener(new OfflineProgressAnimationListener(progressBar));
        secondProgAnim.addUpdateListener(new OfflineSecondaryProgressAnimationListener(progressBar));

        progAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        secondProgAnim.setInterpolator(new AccelerateDecelerateInterpolator());

        progAnim.start();
        secondProgAnim.start();
    }

    private static void setProgressValue(ProgressBar progressBar, ValueAnimator animation) {
        if (progressBar != null) {
            // ValueAnimator.ofInt yields Integer values, hence the cast; a null bar is skipped.
            int val = (Integer) animation.getAnimatedValue();
            progressBar.setProgress(val);
        }
    }

    private static void setSecondaryProgressValue(ProgressBar progressBar, ValueAnimator animation) {
        if (progressBar != null) {
            int val = (Integer) animation.getAnimatedValue();
            progressBar.setSecondaryProgress(val);
        }
    }

    /**
     * Public entry points that let animation update listeners outside this class drive the private
     * setters.
     */
    public static void onProgressUpdate(ProgressBar progressBar, ValueAnimator animation) {
        setProgressValue(progressBar, animation);
    }

    public static void onSecondaryProgressUpdate(ProgressBar progressBar, ValueAnimator animation) {
        setSecondaryProgressValue(progressBar, animation);
    }
}
