package io.talvilia.android.Tools;

/**
 * Runnable that calls SlidingBanner.scheduleAutoHide on the owner it holds.
 */
public final class SlidingBannerAutoHideRunnable implements Runnable {
    public final SlidingBanner owner;

    public SlidingBannerAutoHideRunnable(SlidingBanner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.scheduleAutoHide();
    }
}
