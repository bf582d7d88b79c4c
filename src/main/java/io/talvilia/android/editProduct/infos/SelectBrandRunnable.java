package io.talvilia.android.editProduct.infos;

/**
 * Task that calls SelectBrandActivity.dispatchShowProgress when run. It holds a strong reference to
 * the activity.
 */
public final class SelectBrandRunnable implements Runnable {
    public final SelectBrandActivity activity;

    public SelectBrandRunnable(SelectBrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SelectBrandActivity.dispatchShowProgress(this.activity);
    }
}
