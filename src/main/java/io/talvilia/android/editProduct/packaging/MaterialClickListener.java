/*
 * Reports a click on a material row by invoking the callback with the slug of the material
 * captured at construction; the clicked view itself is ignored.
 */
package io.talvilia.android.editProduct.packaging;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class MaterialClickListener implements View.OnClickListener {

    public final Function1 callback;

    public final MaterialAdapter.Material material;

    public MaterialClickListener(
            Function1 callback,
            MaterialAdapter.Material material) {

        this.callback = callback;
        this.material = material;
    }

    @Override
    public final void onClick(View view) {
        callback.invoke(material.getSlug());
    }
}
