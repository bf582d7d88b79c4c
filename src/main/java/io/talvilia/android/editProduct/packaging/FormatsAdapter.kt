/*
 * Shows a list that mixes section headers and packaging formats, and reports taps on a format
 * through the constructor's callback. Lists of DataItem are handed to the ListAdapter base, which
 * diffs them with DataItemDiffCallback, first by id and then by equality. getItemViewType maps
 * each subclass to a view type, onCreateViewHolder turns that type into a holder, and
 * onBindViewHolder casts the item back to the matching subclass, so these three mappings must stay
 * in step.
 */
package io.talvilia.android.editProduct.packaging

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.talvilia.android.R
import app.presentation.ReferenceDataRepository

class FormatsAdapter(
    private val onItemClicked: (String) -> Unit
) : ListAdapter<FormatsAdapter.DataItem, RecyclerView.ViewHolder>(
    FormatsAdapter.DataItemDiffCallback
) {
    companion object {
        /**
         * These are view-type codes; a new DataItem subclass needs its own code here and a branch
         * in each of the three when blocks.
         */
        private const val ITEM_VIEW_TYPE_HEADER = 1
        private const val ITEM_VIEW_TYPE_ITEM = 0
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is DataItem.Format -> ITEM_VIEW_TYPE_ITEM
            is DataItem.Header -> ITEM_VIEW_TYPE_HEADER
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FormatViewHolder -> {
                // The cast holds because this holder was created for the view type that
                // getItemViewType returned for the same position.
                val formatItem = getItem(position) as DataItem.Format
                holder.bindFormat(formatItem, onItemClicked)
            }
            is HeaderViewHolder -> {
                val checkableRegion = getItem(position) as DataItem.Header
                holder.bind(checkableRegion)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_VIEW_TYPE_ITEM -> FormatViewHolder.create(parent)
            ITEM_VIEW_TYPE_HEADER -> HeaderViewHolder.create(parent)
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    sealed class DataItem {

        /**
         * This is the stable key DiffUtil uses to match items: a header uses its string resource
         * id written as text, and a format uses its slug.
         */
        abstract val id : String

        data class Header(@StringRes val resId: Int): DataItem() {
            override val id: String = resId.toString()
        }

        data class Format(
            val formatName: String,
            val formatSlug: String) : DataItem() {
            override val id: String = formatSlug
        }
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * The root view of the header layout must itself be a TextView, or this cast throws when
         * the holder is created.
         */
        private val headerText: TextView = itemView as TextView
        fun bind(checkableRegion: DataItem.Header) {
            headerText.setText(checkableRegion.resId)
        }

        companion object {
            fun create(parent: ViewGroup): HeaderViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.location_header_layout, parent, false)
                return HeaderViewHolder(view)
            }
        }
    }


    class FormatViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val itemText: TextView = itemView.findViewById(R.id.item_text)
        private val itemIcon: ImageView = itemView.findViewById(R.id.item_icon)

        fun bindFormat(formatItem: DataItem.Format, onItemClicked: (String) -> Unit) {

            itemText.setText(formatItem.formatName)
            val iconRes = ReferenceDataRepository.formatIcon(formatItem.formatSlug)
            // INVISIBLE rather than GONE keeps the icon's space, so the text lines up whether or
            // not the format has an icon. On a recycled row the old image may remain, but it stays
            // hidden.
            itemIcon.visibility =  if (iconRes!= null) View.VISIBLE else View.INVISIBLE
            iconRes?.let(itemIcon::setImageResource)

            // Each bind sets a new listener that replaces the one from the row's previous binding,
            // so a recycled row never reports the earlier item.
            itemView.setOnClickListener(FormatClickListener(onItemClicked, formatItem))
        }

        companion object {
            fun create(parent: ViewGroup): FormatViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.format_item, parent, false)
                return FormatViewHolder(view)
            }
        }
    }

    object DataItemDiffCallback : DiffUtil.ItemCallback<FormatsAdapter.DataItem>() {
        override fun areItemsTheSame(oldItem: FormatsAdapter.DataItem, newItem: FormatsAdapter.DataItem): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: FormatsAdapter.DataItem, newItem: FormatsAdapter.DataItem): Boolean {
            // This uses data-class equality: headers compare resId, and formats compare both name
            // and slug.
            return oldItem == newItem
        }
    }

}
