/*
 * Delivers each ActivityResult received as a launcher callback to handleResult on the
 * CustomerServiceEmailIntroFragment bound at construction.
 */
package io.talvilia.android.editProduct.origins;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class CustomerServiceEmailIntroResultForwarder implements ActivityResultCallback<ActivityResult> {

    public final CustomerServiceEmailIntroFragment fragment;

    public CustomerServiceEmailIntroResultForwarder(CustomerServiceEmailIntroFragment customerServiceEmailIntroFragment) {
        this.fragment = customerServiceEmailIntroFragment;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // The fragment receives the result unchanged, and nothing is filtered by result code here.
        this.fragment.handleResult(result);
    }
}
