package io.talvilia.android.editProduct.packaging

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.talvilia.android.R
import app.presentation.ReferenceDataRepository

/**
 * Adapter for the list displaying associated formats.
 *
 * This adapter handles two types of items:
 * - [DataItem.Header]: A section header for grouping.
 * - [DataItem.AssociatedFormat]: An item representing a specific packaging format.
 */
class AssociatedFormatsAdapter(
    private val onCheckedChange: (DataItem.AssociatedFormat, Boolean) -> Unit
) : ListAdapter<AssociatedFormatsAdapter.DataItem, RecyclerView.ViewHolder>(DataItemDiffCallback) {

    /**
     * The view type follows the item's class, so onCreateViewHolder builds the holder that
     * onBindViewHolder later casts for that position.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is DataItem.AssociatedFormat -> ITEM_VIEW_TYPE_ITEM
            is DataItem.Header -> ITEM_VIEW_TYPE_HEADER
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AssociatedFormatViewHolder -> {
                // This cast holds only while getItemViewType and onCreateViewHolder keep mapping
                // each DataItem subclass to the same view type.
                val materialItem = getItem(position) as DataItem.AssociatedFormat
                holder.bindFormat(materialItem, onCheckedChange)
            }
            is HeaderViewHolder -> {
                val headerItem = getItem(position) as DataItem.Header
                holder.bindHeader(headerItem)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than the two constants is rejected with an exception.
        return when (viewType) {
            ITEM_VIEW_TYPE_ITEM -> AssociatedFormatViewHolder.create(parent)
            ITEM_VIEW_TYPE_HEADER -> HeaderViewHolder.create(parent)
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    /**
     * ViewHolder to display a header item.
     */
    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The root of location_header_layout must itself be a TextView, or this cast throws when
         * the holder is created.
         */
        private val headerText = itemView as TextView

        fun bindHeader(checkableRegion: DataItem.Header) {
            headerText.setText(checkableRegion.resId)
        }

        companion object {
            fun create(parent: ViewGroup) = HeaderViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.location_header_layout, parent, false)
            )
        }
    }

    /**
     * ViewHolder to display an associated format item.
     */
    class AssociatedFormatViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val imageView: ImageView = itemView.findViewById(R.id.icon)
        private val checkBox: AppCompatCheckBox = itemView.findViewById(R.id.checkbox)

        fun bindFormat(
            formatItem: DataItem.AssociatedFormat,
            onCheckedChange: (DataItem.AssociatedFormat, Boolean) -> Unit
        ) {
            // The listener is replaced before isChecked is set, so a recycled holder reports the
            // new state against this item, not the one it showed before. If the state changes
            // while binding, onCheckedChange runs with formatItem.isChecked.
            checkBox.setOnCheckedChangeListener(AssociatedFormatCheckedListener(onCheckedChange, formatItem))
            checkBox.text = formatItem.formatName
            checkBox.isChecked = formatItem.isChecked

            // Without an icon the image stays invisible but keeps its space
            val iconRes = ReferenceDataRepository.formatIcon(formatItem.formatSlug)
            imageView.visibility = if (iconRes != null) View.VISIBLE else View.INVISIBLE
            iconRes?.let { imageView.setImageResource(it) }
        }

        companion object {
            fun create(parent: ViewGroup) = AssociatedFormatViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.label_layout, parent, false)
            )
        }
    }

    /**
     * Sealed class to represent different types of data items in the list (Header or Item).
     */
    sealed class DataItem {
        abstract val id: String

        /**
         * Represents an associated format item.
         *
         * @property formatName Display name of the format.
         * @property formatSlug Unique identifier of the format.
         * @property materialSlug Slug of the associated material, if any.
         * @property isChecked Whether the format is currently selected.
         */
        data class AssociatedFormat(
            val formatName: String,
            val formatSlug: String,
            val materialSlug: String?,
            val isChecked: Boolean = false
        ) : DataItem() {
            /**
             * DiffUtil matches rows by formatSlug, so two formats with the same slug are taken as
             * one row.
             */
            override val id: String = formatSlug
        }

        /**
         * Represents a section header.
         *
         * @property resId Resource ID of the header text.
         */
        data class Header(val resId: Int) : DataItem() {
            /**
             * Header ids share the id space with format slugs. A slug made of the same digits as a
             * header's resId would match that header.
             */
            override val id: String = resId.toString()
        }
    }

    companion object {
        /**
         * These values only need to differ from each other.
         */
        private const val ITEM_VIEW_TYPE_ITEM = 0
        private const val ITEM_VIEW_TYPE_HEADER = 1
    }

    /**
     * DiffUtil callback for calculating list updates.
     */
    object DataItemDiffCallback : DiffUtil.ItemCallback<DataItem>() {
        override fun areItemsTheSame(oldItem: DataItem, newItem: DataItem): Boolean = oldItem.id == newItem.id
        /**
         * Data class equality includes isChecked, so toggling a format counts as a content change
         * and the row is rebound.
         */
        override fun areContentsTheSame(oldItem: DataItem, newItem: DataItem): Boolean = oldItem == newItem
    }
}
