/*
 * Sends the add-button data item itself, not a slug or index, to the callback when its view is
 * clicked, letting the receiver inspect which button fired.
 */
package io.talvilia.android.editProduct.packaging;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class PackagingAddButtonClickListener implements View.OnClickListener {

    public final Function1 callback;

    public final PackagingAdapter.DataItem.AddButton button;

    public PackagingAddButtonClickListener(
            Function1 callback,
            PackagingAdapter.DataItem.AddButton button) {
        this.callback = callback;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        callback.invoke(button);
    }
}
