/*
 * Rows with equal ids are the same item, and they are unchanged only when equal as data-class
 * values or as the same Divider object.
 */
package io.talvilia.android.editProduct.origins

import androidx.recyclerview.widget.DiffUtil

object DataItemDiffCallback : DiffUtil.ItemCallback<DataItem>() {
    override fun areItemsTheSame(oldItem: DataItem, newItem: DataItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: DataItem, newItem: DataItem): Boolean {
        return oldItem == newItem
    }
}
