/*
 * Forwards a view click to CosmeticIngredientsReadableFragment.onIngredientsClick, together with
 * the fragment and the shared bitmap reference this listener was built with.
 */
package io.talvilia.android.editProduct.ingredients

import android.graphics.Bitmap
import android.view.View
import kotlin.jvm.internal.Ref

class CosmeticIngredientsClickListener(
    @JvmField val fragment: CosmeticIngredientsReadableFragment,
    @JvmField val callback: Ref.ObjectRef<Bitmap?>

) : View.OnClickListener {
    override fun onClick(it: View) {
        CosmeticIngredientsReadableFragment.onIngredientsClick(fragment, callback, it)
    }
}
