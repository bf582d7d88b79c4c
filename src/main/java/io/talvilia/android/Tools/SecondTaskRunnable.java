package io.talvilia.android.Tools;

/**
 * Runnable that calls ResultHelper.runHide on the owner it holds.
 */
public final class SecondTaskRunnable implements Runnable {
    public final SlidingBanner owner;

    public SecondTaskRunnable(SlidingBanner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.hide();
    }
}
