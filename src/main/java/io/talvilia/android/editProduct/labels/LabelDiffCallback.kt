/*
 * Tells ListAdapter how to diff CheckableItem lists: the value identifies a row, and full
 * data-class equality decides whether that row must be rebound.
 */
package io.talvilia.android.editProduct.labels

import androidx.recyclerview.widget.DiffUtil

object LabelDiffCallback : DiffUtil.ItemCallback<CheckableItem>() {
    override fun areItemsTheSame(oldItem: CheckableItem, newItem: CheckableItem): Boolean {
        return oldItem.value == newItem.value
    }

    override fun areContentsTheSame(oldItem: CheckableItem, newItem: CheckableItem): Boolean {
        // Any field difference counts as a change, so a flip of isChecked alone causes a rebind.
        return oldItem == newItem
    }
}
