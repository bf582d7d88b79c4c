package io.talvilia.android.editProduct.ingredients

import android.view.View
import kotlin.jvm.internal.b0_2

/**
 * Forwards a click to the fragment's static ingredients handler, passing fragment, callback and
 * clicked view.
 */
class CosmeticIngredientsClickListener(
    @JvmField val fragment: CosmeticIngredientsReadableFragment,
    @JvmField val callback: b0_2
) : View.OnClickListener {
    override fun onClick(it: View) {
        CosmeticIngredientsReadableFragment.onIngredientsClick(fragment, callback, it)
    }
}
