/*
 * Forwards a group check box change to DistributorsActivity.handleCheckChanged, together with the
 * activity, list and group box it was built with. bindList creates one per list, so each group box
 * reaches only its own rows.
 */
package io.talvilia.android.distributors;

import android.widget.CompoundButton;
import android.widget.ListView;

import io.talvilia.android.Tools.CheckBoxTriStates;

public final class DistributorCheckListener
        implements CompoundButton.OnCheckedChangeListener {

    public final DistributorsActivity activity;
    public final ListView listView;
    public final CheckBoxTriStates check;

    public DistributorCheckListener(DistributorsActivity activity, ListView listView, CheckBoxTriStates check) {
        this.activity = activity;
        this.listView = listView;
        this.check = check;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        DistributorsActivity.handleCheckChanged(this.activity, this.listView, this.check, compoundButton, isChecked);
    }
}
