package io.talvilia.android.Main;

import io.talvilia.android.Model.Product;
import io.talvilia.android.Tools.LoadingDialog;

public final class MainActivityProductListener implements app.presentation.SharingManager.ShareCallback {
    public final MainActivity activity;
    public final String link;
    public final LoadingDialog loadingDialog;

    public MainActivityProductListener(MainActivity mainActivity, String link, LoadingDialog loadingDialog) {
        this.activity = mainActivity;
        this.link = link;
        this.loadingDialog = loadingDialog;
    }

    /**
     * The link and loading dialog are fixed at construction. The product and mode are passed
     * through unchanged, with no null check.
     */
    @Override
    public final void onProductResolved(Product product, int mode) {
        MainActivity.onProductResolved(this.activity, this.link, this.loadingDialog, product, mode);
    }
}
