package io.talvilia.android.Tools;

/**
 * Runnable that calls ResultHelper.scheduleAutoHide on the owner it holds.
 */
public final class FirstTaskRunnable implements Runnable {
    public final ResultHelper owner;

    public FirstTaskRunnable(ResultHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ResultHelper.scheduleAutoHide(this.owner);
    }
}
