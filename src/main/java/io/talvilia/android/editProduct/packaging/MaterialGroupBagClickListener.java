/*
 * Click handler that does not look at the tapped view and passes the fixed slug
 * "not-specified-plastic" to the callback on each click.
 */
package io.talvilia.android.editProduct.packaging;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class MaterialGroupBagClickListener implements View.OnClickListener {

    public final Function1 callback;

    public MaterialGroupBagClickListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        callback.invoke("not-specified-plastic");
    }
}
