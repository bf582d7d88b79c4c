package io.talvilia.android.editProduct.packaging;

import android.view.View;

import functions.Callback1;

/**
 * The format is captured when the listener is made, so a click always reports the format given at
 * construction.
 */
public final class FormatClickListener implements View.OnClickListener {

    public final Callback1 callback;

    public final FormatsAdapter.DataItem.Format format;

    public FormatClickListener(
            Callback1 callback,
            FormatsAdapter.DataItem.Format format) {

        this.callback = callback;
        this.format = format;
    }

    @Override
    public final void onClick(View view) {
        FormatsAdapter.FormatViewHolder.setItemClickListener(callback, format, view);
    }
}
