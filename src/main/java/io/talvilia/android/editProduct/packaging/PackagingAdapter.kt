/*
 * Shows a list of packaging rows in a RecyclerView, mixed with section headers and one add button.
 * Callers submit a list of DataItem values, and ListAdapter diffs each new list against the old
 * one with PackagingDiffCallback. getItemViewType maps each item subtype to a view-type constant,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder casts the item back to the
 * subtype that holder expects. The two callbacks passed to the constructor are handed to each
 * holder's listeners on every bind.
 */
package io.talvilia.android.editProduct.packaging

import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.presentation.ReferenceDataRepository
import com.google.android.material.button.MaterialButton
import io.talvilia.android.R

/**
 * onItemClicked takes any DataItem, so the same callback serves packaging rows and the add button;
 * onRemoveItem takes a packaging key.
 */
class PackagingAdapter(
    private val onItemClicked: (DataItem) -> Unit,
    private val onRemoveItem: (Long) -> Unit
) : ListAdapter<PackagingAdapter.DataItem, RecyclerView.ViewHolder>(PackagingAdapter.PackagingDiffCallback) {

    override fun getItemViewType(position: Int): Int {
        // The when is exhaustive over the sealed DataItem, so adding a subtype without a view type
        // fails to compile here.
        return when (getItem(position)) {
            is DataItem.Header -> ITEM_VIEW_TYPE_HEADER
            is DataItem.Packaging -> ITEM_VIEW_TYPE_ITEM
            is DataItem.AddButton -> ITEM_VIEW_TYPE_ADD_BUTTON
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_VIEW_TYPE_HEADER -> HeaderViewHolder.create(parent)
            ITEM_VIEW_TYPE_ITEM -> PackagingViewHolder.create(parent)
            // Any viewType other than the three constants throws, since getItemViewType never
            // produces one.
            ITEM_VIEW_TYPE_ADD_BUTTON -> AddButtonViewHolder.create(parent)
            else -> throw ClassCastException("Unknown viewType ${viewType}")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast below holds only because the holder was created from the view type of the item
        // at the same position.
        when (holder) {
            is PackagingViewHolder -> {
                val packaging = getItem(position) as DataItem.Packaging
                // A (DataItem) -> Unit is accepted where (DataItem.Packaging) -> Unit is expected,
                // because function parameters are contravariant.
                holder.bind(packaging, onItemClicked, onRemoveItem)
            }
            is HeaderViewHolder -> {
                val header = getItem(position) as DataItem.Header
                holder.bindHeader(header)
            }
            is AddButtonViewHolder -> {
                val buttonItem = getItem(position) as DataItem.AddButton
                holder.bindAddButton(buttonItem, onItemClicked)
            }
        }
    }

    class PackagingViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private val packagingImg = itemView.findViewById<ImageView>(R.id.packaging_img)
        private val formatText = itemView.findViewById<TextView>(R.id.format_text)
        private val materialText = itemView.findViewById<TextView>(R.id.material_text)
        private val packagingOverflow = itemView.findViewById<ImageView>(R.id.packaging_overflow)
        private val popupMenu: PopupMenu

        /**
         * The popup is built once per holder and anchored to the overflow icon. Only API 22 and
         * later get end gravity and the custom style.
         */
        init {
            popupMenu = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                PopupMenu(
                    itemView.context,
                    packagingOverflow,
                    Gravity.END,
                    R.style.PopupMenu,
                    R.style.PopupMenu
                )
            } else {
                PopupMenu(itemView.context, packagingOverflow)
            }
            popupMenu.menuInflater.inflate(R.menu.menu_delete_packaging, popupMenu.menu)
        }

        companion object {
            /**
             * Returns true only for the delete entry, after passing the row's key to onRemoveItem;
             * any other menu item returns false.
             */
            @JvmStatic
            fun onMenuItemClick(onRemoveItem: (Long) -> Unit, item: DataItem.Packaging, it: MenuItem): Boolean =
                if (it.itemId == R.id.delete) {
                    onRemoveItem(item.key)
                    true
                } else false

            fun create(parent: ViewGroup): PackagingViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val view = layoutInflater
                    .inflate(R.layout.packaging_layout, parent, false)
                return PackagingViewHolder(view)
            }
        }

        fun bind(
            item: DataItem.Packaging,
            onItemClicked: (DataItem.Packaging) -> Unit,
            onRemoveItem: (Long) -> Unit
        ) {
            // Null names show as empty text, so a recycled row never keeps the previous item's
            // text.
            formatText.text = item.formatName ?: ""
            materialText.text = item.materialName ?: ""

            val iconId = ReferenceDataRepository.formatIcon(item.formatSlug)
            // INVISIBLE rather than GONE keeps the icon's space, so text stays aligned whether or
            // not the format has an icon.
            packagingImg.visibility = if (iconId != null) View.VISIBLE else View.INVISIBLE
            iconId?.let { packagingImg.setImageResource(it) }

            // All three listeners are set again on every bind because holders are recycled.
            // Listeners from an earlier bind would otherwise act on a different item.
            itemView.setOnClickListener(PackagingClickListener(onItemClicked, item))
            packagingOverflow.setOnClickListener(PackagingViewHolderClickListener(this))
            popupMenu.setOnMenuItemClickListener(PackagingMenuItemClickListener(onRemoveItem, item))
            }

        fun openOverflowMenu(view: View) {
            this.popupMenu.show()
        }

    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The inflated layout's root must itself be a TextView, or this cast throws when the
         * holder is created.
         */
        private val headerText = itemView as TextView

        companion object {
            fun create(parent: ViewGroup): HeaderViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val view = layoutInflater
                    .inflate(R.layout.location_header_layout, parent, false)
                return HeaderViewHolder(view)
            }
        }

        fun bindHeader(checkableRegion: DataItem.Header) {
            headerText.setText(checkableRegion.resId)
        }
    }

    class AddButtonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val button = itemView.findViewById<MaterialButton>(R.id.button)

        companion object {
            fun create(parent: ViewGroup): AddButtonViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val view = layoutInflater
                    .inflate(R.layout.packaging_add_button_layout, parent, false)
                return AddButtonViewHolder(view)
            }
        }

        fun bindAddButton(buttonItem: DataItem.AddButton, onItemClicked: (DataItem) -> Unit) {
            // The listener is rebuilt on each bind so it carries the current AddButton item.
            button.setOnClickListener(PackagingAddButtonClickListener(onItemClicked, buttonItem))
        }
    }

    sealed class DataItem {

        /**
         * DiffUtil uses this key to match rows across lists. For example, a Packaging with key 42
         * and a later copy with a new material share "42" and are treated as the same row.
         */
        abstract val stableId: String

        data class Header(val resId: Int) : DataItem() {
            override val stableId: String = resId.toString()
        }

        data class Packaging(
            val key: Long,
            val formatSlug: String?,
            val formatName: String?,
            val materialSlug: String?,
            val materialName: String?
        ) : DataItem() {
            override val stableId: String = key.toString()
        }

        /**
         * Not a data class, so two separate AddButton instances are never equal. DiffUtil keeps
         * the row by stableId but rebinds it.
         */
        class AddButton : DataItem() {
            override val stableId: String = "AddButton"
        }
    }

    object PackagingDiffCallback : DiffUtil.ItemCallback<PackagingAdapter.DataItem>() {
        override fun areItemsTheSame(
            oldItem: PackagingAdapter.DataItem,
            newItem: PackagingAdapter.DataItem
        ): Boolean {
            // Matching is by stableId string only, regardless of subtype.
            return oldItem.stableId == newItem.stableId
        }

        override fun areContentsTheSame(
            oldItem: PackagingAdapter.DataItem,
            newItem: PackagingAdapter.DataItem
        ): Boolean {
            // For data classes this compares every constructor field. For AddButton it is
            // identity.
            return oldItem == newItem
        }
    }

    companion object {
        private const val ITEM_VIEW_TYPE_HEADER = 0
        private const val ITEM_VIEW_TYPE_ITEM = 1
        private const val ITEM_VIEW_TYPE_ADD_BUTTON = 2
    }

}
