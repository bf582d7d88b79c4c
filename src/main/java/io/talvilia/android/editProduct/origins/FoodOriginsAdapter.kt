/*
 * Shows a RecyclerView list that mixes section headers, food-origin rows and an add button, each a
 * subclass of the sealed DataItem type. getItemViewType maps each item class to a view-type int,
 * onCreateViewHolder inflates the holder for that int, and onBindViewHolder casts the item back to
 * the class that holder expects, so these three must stay in step. The constructor's click
 * callback is passed to origin rows and to the add button. Submitted lists are diffed by
 * OriginDiffCallback, first by id and then by equality.
 */
package io.talvilia.android.editProduct.origins

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import io.talvilia.android.R

class FoodOriginsAdapter(private val onItemClicked: (FoodOriginsAdapter.DataItem) -> Unit) :
    ListAdapter<FoodOriginsAdapter.DataItem, RecyclerView.ViewHolder>(OriginDiffCallback) {

    companion object {
        private const val ITEM_VIEW_TYPE_HEADER = 0
        private const val ITEM_VIEW_TYPE_ITEM = 1
        private const val ITEM_VIEW_TYPE_ADD_BUTTON = 2
    }

    class OriginViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ingredientName: TextView = itemView.findViewById(R.id.ingredient_name)
        private val addOriginImg: ImageView = itemView.findViewById(R.id.add_origin_img)
        private val regionNames: TextView = itemView.findViewById(R.id.region_names)

        fun bind(item: DataItem.FoodOrigin, onItemClicked: (DataItem.FoodOrigin) -> Unit) {
            // The percentage is appended only for custom items that have one: "Flour", 12.5 and
            // isCustom true give "Flour (12.5%)", while a non-custom item shows only its name even
            // when a percentage is set.
            val ingredient = if (item.percentage != null && item.isCustom)
                "${item.ingredientName} (${item.percentage}%)"
            else item.ingredientName

            ingredientName.text = ingredient
            // Exactly one of the image and the region text is visible: the image when there are no
            // regions, the text otherwise.
            addOriginImg.visibility = if (item.regions.isEmpty()) View.VISIBLE else View.GONE
            regionNames.visibility = if (item.regions.isEmpty()) View.GONE else View.VISIBLE
            // joinToString uses its default ", " separator, so regions named A and B display as
            // "A, B".
            regionNames.text = item.regions.joinToString { it.name }
            // The listener is replaced on every bind, so a recycled row reports the item it
            // currently shows.
            itemView.setOnClickListener(FoodOriginClickListener(onItemClicked, item))
        }

        companion object {
            fun createViewHolder(parent: ViewGroup): OriginViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(R.layout.origin_layout, parent, false)
                return OriginViewHolder(view)
            }
        }
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The inflated layout's root must itself be a TextView, or this cast throws.
         */
        private val headerText: TextView = itemView as TextView
        fun bind(checkableRegion: DataItem.Header) {
            // resId is passed to setText as a string resource id.
            headerText.setText(checkableRegion.resId)
        }

        companion object {
            fun createViewHolder(parent: ViewGroup): HeaderViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(R.layout.location_header_layout, parent, false)
                return HeaderViewHolder(view)
            }
        }
    }

    class AddButtonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val button: MaterialButton = itemView.findViewById(R.id.button)

        fun bind(buttonItem: DataItem.AddButton, onItemClicked: (DataItem) -> Unit) {
            // As with origin rows, the listener is reset on each bind with the current item.
            button.setOnClickListener(FoodOriginsAddButtonClickListener(onItemClicked, buttonItem))
        }

        companion object {
            fun createViewHolder(parent: ViewGroup): AddButtonViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(R.layout.origin_add_button_layout, parent, false)

                return AddButtonViewHolder(view)
            }
        }
    }

    sealed class DataItem {
        /**
         * Key that areItemsTheSame compares to match items between the old and new lists.
         */
        abstract val id: String

        data class FoodOrigin(
            val ingredientName: String,
            val ingredientSlug: String,
            val regions: List<Region>,
            val isCustom: Boolean,
            val percentage: Double? = null
        ) : DataItem() {
            /**
             * Rows are keyed by slug, so two origins with the same slug count as one item when
             * diffing.
             */
            override val id = ingredientSlug
        }

        data class Header(val resId: Int) : DataItem() {
            override val id = resId.toString()
        }

        /**
         * A plain class rather than a data class, so equality is by identity and its contents
         * match only when the same instance is resubmitted.
         */
        class AddButton : DataItem() {
            override val id = "AddButton"
        }
    }

    data class Region(val name: String, val code: String)

    /**
     * The when is exhaustive over the sealed class, so a new DataItem subclass will not compile
     * until it is mapped here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is DataItem.Header -> ITEM_VIEW_TYPE_HEADER
            is DataItem.FoodOrigin -> ITEM_VIEW_TYPE_ITEM
            is DataItem.AddButton -> ITEM_VIEW_TYPE_ADD_BUTTON
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is OriginViewHolder -> {
                // This cast depends on getItemViewType having picked this holder type for the item
                // at this position.
                val item = getItem(position) as DataItem.FoodOrigin
                holder.bind(item, onItemClicked)
            }
            is HeaderViewHolder -> {
                val item = getItem(position) as DataItem.Header
                holder.bind(item)
            }
            is AddButtonViewHolder -> {
                val item = getItem(position) as DataItem.AddButton
                holder.bind(item, onItemClicked)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_VIEW_TYPE_HEADER -> HeaderViewHolder.createViewHolder(parent)
            ITEM_VIEW_TYPE_ITEM -> OriginViewHolder.createViewHolder(parent)
            ITEM_VIEW_TYPE_ADD_BUTTON -> AddButtonViewHolder.createViewHolder(parent)
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    object OriginDiffCallback : DiffUtil.ItemCallback<FoodOriginsAdapter.DataItem>() {
        override fun areItemsTheSame(
            oldItem: FoodOriginsAdapter.DataItem,
            newItem: FoodOriginsAdapter.DataItem
        ): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: FoodOriginsAdapter.DataItem,
            newItem: FoodOriginsAdapter.DataItem
        ): Boolean {
            // Uses equals, so a FoodOrigin with the same slug but changed regions or percentage is
            // rebound.
            return oldItem == newItem
        }

    }
}
