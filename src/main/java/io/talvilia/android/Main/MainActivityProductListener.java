package io.talvilia.android.Main;

import io.talvilia.android.Model.Product;
import io.talvilia.android.Tools.LoadingDialog;

public final class MainActivityProductListener implements app.presentation.SharingManager.ShareCallback {
    public final MainActivity activity;
    public final String query;
    public final LoadingDialog options;

    public MainActivityProductListener(MainActivity mainActivity, String str, LoadingDialog loadingDialog) {
        this.activity = mainActivity;
        this.query = str;
        this.options = loadingDialog;
    }

    /**
     * The query and loading dialog are fixed at construction. The product and int are passed
     * through unchanged, with no null check.
     */
    @Override
    public final void onProductResolved(Product product, int i) {
        MainActivity.onProductResolved(this.activity, this.query, this.options, product, i);
    }
}
