/*
 * Click handler that ignores which view was tapped and invokes the callback with the fixed
 * material slug "peld" on every click.
 */
package io.talvilia.android.editProduct.packaging;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class MaterialGroupBagActionClickListener implements View.OnClickListener {

    public final Function1 callback;

    public MaterialGroupBagActionClickListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        callback.invoke("peld");
    }
}
