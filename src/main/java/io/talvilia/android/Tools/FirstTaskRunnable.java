package io.talvilia.android.Tools;

/**
 * Runnable that calls ResultHelper.scheduleAutoHide on the owner it holds.
 */
public final class FirstTaskRunnable implements Runnable {
    public final SlidingBanner owner;

    public FirstTaskRunnable(SlidingBanner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.scheduleAutoHide();
    }
}
