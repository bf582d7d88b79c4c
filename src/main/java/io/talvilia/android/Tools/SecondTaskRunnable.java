package io.talvilia.android.Tools;

/**
 * Runnable that calls ResultHelper.runHide on the owner it holds.
 */
public final class SecondTaskRunnable implements Runnable {
    public final ResultHelper owner;

    public SecondTaskRunnable(ResultHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ResultHelper.runHide(this.owner);
    }
}
