/*
 * Passes the whole packaging data item bound at construction to the callback on click, so the
 * handler receives the entry itself rather than a position.
 */
package io.talvilia.android.editProduct.packaging;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class PackagingClickListener implements View.OnClickListener {

    public final Function1 callback;

    public final PackagingAdapter.DataItem.Packaging packaging;

    public PackagingClickListener(
            Function1 callback,
            PackagingAdapter.DataItem.Packaging packaging) {
        this.callback = callback;
        this.packaging = packaging;
    }

    @Override
    public final void onClick(View view) {
        callback.invoke(packaging);
    }
}
