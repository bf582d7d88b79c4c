/*
 * On click, unwraps the material held by the bound data item and passes its slug to the callback,
 * so receivers get a plain slug instead of the wrapper item.
 */
package io.talvilia.android.editProduct.packaging;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class MaterialViewHolderClickListener implements View.OnClickListener {

    public final Function1 callback;

    public final MaterialAdapter.DataItem.Material material;

    public MaterialViewHolderClickListener(
            Function1 callback,
            MaterialAdapter.DataItem.Material material) {

        this.callback = callback;
        this.material = material;
    }

    @Override
    public final void onClick(View view) {
        callback.invoke(material.getMaterial().getSlug());
    }
}
