/*
 * A stateless LiveData observer, shared through INSTANCE. It casts each value to Boolean and
 * passes it to the static EditProductActivity.showOverQuotaMessage.
 */
package io.talvilia.android.editProduct;

import androidx.lifecycle.Observer;

public final class EditProductOverQuotaObserver implements Observer {
    public static final EditProductOverQuotaObserver INSTANCE = new EditProductOverQuotaObserver();

    private EditProductOverQuotaObserver() {
    }

    @Override
    public final void onChanged(Object overQuota) {
        EditProductActivity.showOverQuotaMessage((Boolean) overQuota);
    }
}
