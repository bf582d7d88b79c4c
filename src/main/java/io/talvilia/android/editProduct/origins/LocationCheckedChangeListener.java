/*
 * Checked-change listener that passes the bound location's code and the new checked state to a
 * two-argument function.
 */
package io.talvilia.android.editProduct.origins;

import android.widget.CompoundButton;

public final class LocationCheckedChangeListener
        implements CompoundButton.OnCheckedChangeListener {
    public final kotlin.jvm.functions.Function2 presenter;

    public final DataItem.CheckableLocation item;

    public LocationCheckedChangeListener(final kotlin.jvm.functions.Function2 presenter,
                                                         final DataItem.CheckableLocation item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        // The item's code is sent, not the item itself. isChecked is boxed for the function call,
        // and the button argument is ignored.
        this.presenter.invoke(this.item.getCode(), isChecked);
    }
}
