/*
 * Turns a click on a format row into a callback call with that format's slug, so the receiver
 * identifies the choice by slug rather than by the row object.
 */
package io.talvilia.android.editProduct.packaging;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class FormatClickListener implements View.OnClickListener {

    public final Function1 callback;

    public final FormatsAdapter.DataItem.Format format;

    public FormatClickListener(
            Function1 callback,
            FormatsAdapter.DataItem.Format format) {

        this.callback = callback;
        this.format = format;
    }

    @Override
    public final void onClick(View view) {
        callback.invoke(format.getFormatSlug());
    }
}
