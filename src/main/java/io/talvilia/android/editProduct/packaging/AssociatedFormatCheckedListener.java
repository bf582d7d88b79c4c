/*
 * Bridges a compound button's checked-state changes to a two-argument Kotlin callback, pairing the
 * new checked state with the associated format bound when the listener was created.
 */
package io.talvilia.android.editProduct.packaging;

import android.widget.CompoundButton;

import kotlin.jvm.functions.Function2;

public final class AssociatedFormatCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final Function2 callback;

    public final AssociatedFormatsAdapter.DataItem.AssociatedFormat format;

    public AssociatedFormatCheckedListener(
            Function2 callback,
            AssociatedFormatsAdapter.DataItem.AssociatedFormat format) {

        this.callback = callback;
        this.format = format;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // The button itself is dropped, so only the format and its new state reach the callback.
        callback.invoke(format, isChecked);
    }
}
