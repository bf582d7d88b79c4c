/*
 * Rows of the switch list: a loader row, or a card pairing an original product with its
 * recommendation and scan log id.
 */
package app.switchtab

import io.talvilia.android.Model.Product
import io.talvilia.android.R

sealed class SwitchItem(
    layoutRes: Int
) {

    object LoaderItem : SwitchItem(R.layout.history_list_item_loader)

    data class UiSwitchItemProduct(
        val originalProduct: Product<*>,
        val scanLogId: String,
        val recommendedProduct: Product<*>
    ) : SwitchItem(R.layout.switch_item_card)
}
