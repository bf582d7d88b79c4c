/*
 * Shows CheckableItem rows as checkboxes with optional icons in a RecyclerView and reports each
 * checkbox toggle through the constructor callback as the item's value plus its new state.
 * ListAdapter diffs submitted lists with LabelDiffCallback, onBindViewHolder pushes each item into
 * a recycled holder, and the holder keeps the bound item so that a toggle can be traced back to
 * its value.
 */
package io.talvilia.android.editProduct.labels

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.talvilia.android.R

class CheckableItemsAdapter(
    private val onCheckedChange: (value: String, isChecked: Boolean) -> Unit,
) : ListAdapter<CheckableItem, CheckableItemsAdapter.CheckableItemViewHolder>(LabelDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckableItemViewHolder {
        return CheckableItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.label_layout, parent, false),
            onCheckedChange,
        )
    }

    override fun onBindViewHolder(holder: CheckableItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Each holder is reused for many positions, so every view it touches must be reset on each
     * bind.
     */
    class CheckableItemViewHolder(
        itemView: View,
        val onCheckedChange: (value: String, isChecked: Boolean) -> Unit,
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Set only by bind and read by onItemCheckedChanged; while it is null, toggles are not
         * reported.
         */
        private var currentItem: CheckableItem? = null
        private val checkBox: AppCompatCheckBox = itemView.findViewById(R.id.checkbox)
        private val imageView: ImageView = itemView.findViewById(R.id.icon)

        init {
            // The listener is attached once per holder, not once per bind, so it has to look up
            // the current item at the time of the toggle.
            checkBox.setOnCheckedChangeListener(CheckableItemCheckedListener(this))
        }

        /**
         * currentItem is assigned before isChecked changes, so a listener that reads currentItem
         * during that change sees the new item. A null item clears currentItem but leaves the
         * views showing the old data.
         */
        fun bind(item: CheckableItem?) {
            currentItem = item
            item?.let {
                checkBox.text = item.name
                checkBox.isChecked = item.isChecked
                // Visibility is set in both directions because a recycled holder may still show
                // the previous item's icon.
                imageView.visibility = if (item.icon != null) View.VISIBLE else View.GONE
                if (item.icon != null) imageView.setImageResource(item.icon)
            }
        }

        companion object {
            @JvmStatic
            fun onItemCheckedChanged(holder: CheckableItemViewHolder, checkBox: CompoundButton, isChecked: Boolean) {
                // Passes the item's value, not its display name, so the receiver gets the slug and
                // not the translated title.
                holder.currentItem?.let {
                    holder.onCheckedChange(it.value, isChecked)
                }
            }
        }

    }
}
