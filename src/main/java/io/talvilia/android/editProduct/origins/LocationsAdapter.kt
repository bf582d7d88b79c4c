/*
 * Displays a list of origin locations that mixes header rows, checkable location rows and divider
 * rows. It feeds DataItem lists into a ListAdapter, which diffs them with DataItemDiffCallback.
 * Each item is mapped to a view-type constant, that constant picks which holder to inflate, and
 * the holder is then bound to the item at the same position. Checkbox changes go back to the
 * caller through onCheckedChange, and shouldDisplayIcons switches the flag column on or off for
 * every row.
 */
package io.talvilia.android.editProduct.origins

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.talvilia.android.R
import io.talvilia.android.Tools.CountryFlags

/**
 * getItemViewType returns these constants and onCreateViewHolder matches on them, so the two must
 * be kept in step or the exception branch is reached.
 */
private const val ITEM_VIEW_TYPE_HEADER = 0

private const val ITEM_VIEW_TYPE_ITEM = 1

private const val ITEM_VIEW_TYPE_DIVIDER = 2

class LocationsAdapter(
    private val shouldDisplayIcons: Boolean = true,
    private val onCheckedChange: (String, Boolean) -> Unit
) : ListAdapter<DataItem, RecyclerView.ViewHolder>(DataItemDiffCallback) {

    /**
     * The when has no else branch, so it has to cover every DataItem subtype. A new subtype needs
     * a constant here and a matching branch in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is DataItem.Header -> ITEM_VIEW_TYPE_HEADER
        is DataItem.CheckableLocation -> ITEM_VIEW_TYPE_ITEM
        is DataItem.Divider -> ITEM_VIEW_TYPE_DIVIDER
    }

    /**
     * Only the three constants from getItemViewType arrive here, and any other value throws.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder = when (viewType) {
        ITEM_VIEW_TYPE_HEADER -> HeaderViewHolder.create(parent)
        ITEM_VIEW_TYPE_ITEM -> LocationViewHolder.create(parent)
        ITEM_VIEW_TYPE_DIVIDER -> DividerViewHolder.create(parent)
        else -> throw ClassCastException("Unknown viewType $viewType")
    }

    /**
     * Dividers match neither branch and get no binding, because their inflated layout is static.
     * The casts are sound because the holder type was chosen from the item at this same position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LocationViewHolder -> {
                val location = getItem(position) as DataItem.CheckableLocation
                holder.bind(shouldDisplayIcons, location, onCheckedChange)
            }
            is HeaderViewHolder -> {
                val header = getItem(position) as DataItem.Header
                holder.bindHeader(header)
            }
        }
    }

    class LocationViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private val flag: TextView = itemView.findViewById(R.id.country_flag)
        private val checkBox: AppCompatCheckBox = itemView.findViewById(R.id.checkbox)

        fun bind(
            shouldDisplayIcons: Boolean,
            checkableLocation: DataItem.CheckableLocation,
            onCheckedChange: (String, Boolean) -> Unit
        ) {

            // GONE rather than INVISIBLE means the flag takes up no space when icons are off, and
            // the old flag text is simply left in place.
            flag.visibility = if (shouldDisplayIcons) View.VISIBLE else View.GONE
            if (shouldDisplayIcons) {
                flag.text = CountryFlags.getCountryFlag(checkableLocation.code)
            }

            checkBox.text = checkableLocation.name
            // The listener is replaced before isChecked is set, so if that assignment changes a
            // recycled checkbox's state, the callback that fires carries this item and not the
            // row's previous one.
            checkBox.setOnCheckedChangeListener(LocationCheckedChangeListener(onCheckedChange, checkableLocation))
            checkBox.isChecked = checkableLocation.isChecked
        }

        companion object {
            fun create(parent: ViewGroup): LocationViewHolder {
                // attachToRoot is false because RecyclerView attaches the row itself, while
                // passing the parent still applies the XML layout params.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.location_layout, parent, false)
                return LocationViewHolder(view)
            }
        }
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * The root view of the header layout must be a TextView, or this cast throws when the
         * holder is created.
         */
        private val headerText = itemView as TextView

        fun bindHeader(checkableRegion: DataItem.Header) {
            // resId goes to the int overload of setText, so it is read as a string resource id.
            headerText.setText(checkableRegion.resId)
        }

        companion object {
            fun create(parent: ViewGroup): HeaderViewHolder {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(
                            R.layout.location_header_layout,
                            parent,
                            false
                        )
                return HeaderViewHolder(view)
            }
        }
    }

    class DividerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            fun create(parent: ViewGroup): DividerViewHolder {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(
                            R.layout.location_divider_layout,
                            parent,
                            false
                        )
                return DividerViewHolder(view)
            }
        }
    }
}
