package io.talvilia.android.editProduct.origins;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Raw callback: the payload must be an ActivityResult, or the cast throws before
 * CustomerServiceEmailIntroFragment.handleResult runs.
 */
public final class CustomerServiceEmailIntroResultForwarder implements ActivityResultCallback {

    public final CustomerServiceEmailIntroFragment fragment;

    public CustomerServiceEmailIntroResultForwarder(CustomerServiceEmailIntroFragment customerServiceEmailIntroFragment) {
        this.fragment = customerServiceEmailIntroFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        CustomerServiceEmailIntroFragment.handleResult(this.fragment, (ActivityResult) obj);
    }
}
