package io.talvilia.android.Tools;

/**
 * Runnable that calls requestLayout on the pager it holds.
 */
public final class PagerUpdateRunnable implements Runnable {
    public final WrapContentViewPager pager;

    public PagerUpdateRunnable(WrapContentViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final void run() {
        this.pager.requestLayout();
    }
}
