/*
 * Forwards each row check box change to DistributorAdapter.onItemChecked for the adapter given at
 * construction, which records the row's state and refreshes its list's group box.
 */
package io.talvilia.android.distributors;

import android.widget.CompoundButton;

public final class AdapterCheckListener
        implements CompoundButton.OnCheckedChangeListener {

    public final DistributorsActivity.DistributorAdapter adapter;

    public AdapterCheckListener(DistributorsActivity.DistributorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        DistributorsActivity.DistributorAdapter.onItemChecked(this.adapter, compoundButton, isChecked);
    }
}
