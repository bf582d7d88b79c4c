package io.talvilia.android.editProduct.origins;

import android.view.View;

/**
 * Sends each click, with the clicked view, to CustomerServiceEmailEndFragment.onContinueClick for
 * the fragment bound at construction.
 */
public final class CustomerServiceEmailEndClickForwarder implements View.OnClickListener {

    public final CustomerServiceEmailEndFragment fragment;

    public CustomerServiceEmailEndClickForwarder(CustomerServiceEmailEndFragment customerServiceEmailEndFragment) {
        this.fragment = customerServiceEmailEndFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onContinueClick(view);
    }
}
