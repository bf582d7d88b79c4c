package io.talvilia.android.editProduct;

import androidx.lifecycle.Observer;

public final class EditProductBooleanObserver implements Observer {
    /**
     * Holds no state, so one shared instance serves every registration.
     */
    public static final EditProductBooleanObserver INSTANCE = new EditProductBooleanObserver();

    private EditProductBooleanObserver() {
    }

    @Override
    public final void onChanged(Object overQuota) {
        EditProductActivity.showOverQuotaMessage((Boolean) overQuota);
    }
}
