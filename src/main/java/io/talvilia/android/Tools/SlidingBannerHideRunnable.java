package io.talvilia.android.Tools;

/**
 * Runnable that calls SlidingBanner.hide on the owner it holds.
 */
public final class SlidingBannerHideRunnable implements Runnable {
    public final SlidingBanner owner;

    public SlidingBannerHideRunnable(SlidingBanner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.hide();
    }
}
