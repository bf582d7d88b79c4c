/*
 * Compares an old and a new list of switch items for RecyclerView's DiffUtil. Loader entries never
 * match anything. Product entries match only when both their original and their recommended
 * products agree on id, name, brand and grade. Identity and content use the same test, so any pair
 * DiffUtil pairs up is also reported as unchanged.
 */
package app.switchtab

import androidx.recyclerview.widget.DiffUtil
import io.talvilia.android.Model.Product

class SwitchDiffCallback(
    private val oldList: List<SwitchItem>,
    private val newList: List<SwitchItem>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return when {
            // A loader on either side never matches, so DiffUtil treats it as removed and inserted
            // rather than moved or kept.
            oldItem is SwitchItem.LoaderItem || newItem is SwitchItem.LoaderItem -> false
            // Safe casts give null for any non-product item, and isSameProduct returns false for
            // null, so such a pair fails here too.
            !isSameProduct(
                (oldItem as? SwitchItem.UiSwitchItemProduct)?.originalProduct,
                (newItem as? SwitchItem.UiSwitchItemProduct)?.originalProduct
            ) -> false
            !isSameProduct(
                (oldItem as? SwitchItem.UiSwitchItemProduct)?.recommendedProduct,
                (newItem as? SwitchItem.UiSwitchItemProduct)?.recommendedProduct
            ) -> false
            else -> true
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return when {
            // This repeats the identity test exactly, so contents are never reported as changed
            // for an item that DiffUtil kept.
            oldItem is SwitchItem.LoaderItem || newItem is SwitchItem.LoaderItem -> false
            !isSameProduct(
                (oldItem as? SwitchItem.UiSwitchItemProduct)?.originalProduct,
                (newItem as? SwitchItem.UiSwitchItemProduct)?.originalProduct
            ) -> false
            !isSameProduct(
                (oldItem as? SwitchItem.UiSwitchItemProduct)?.recommendedProduct,
                (newItem as? SwitchItem.UiSwitchItemProduct)?.recommendedProduct
            ) -> false
            else -> true
        }
    }

    // Both products must be present and share id, name, brand and grade
    private fun isSameProduct(product: Product<*>?, other: Product<*>?): Boolean =
        product != null && other != null &&
            product.id == other.id &&
            product.name == other.name &&
            product.brand == other.brand &&
            product.grade == other.grade
}
