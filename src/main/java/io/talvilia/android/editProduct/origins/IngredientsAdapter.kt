/*
 * Shows one RecyclerView list that mixes section headers, ingredient rows and an add button, all
 * held as subclasses of the sealed DataItem. getItemViewType maps each item's subclass to an int,
 * onCreateViewHolder inflates the matching holder for that int, and onBindViewHolder casts the
 * item back to the same subclass, so these three must change together. Ingredient rows and the add
 * button get listener objects built from the onItemClicked callback and their item. DiffUtil
 * matches rows by id, then compares their contents by equality.
 */
package io.talvilia.android.editProduct.origins

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import io.talvilia.android.R

class IngredientsAdapter(private val onItemClicked: (DataItem) -> Unit) : ListAdapter<IngredientsAdapter.DataItem, RecyclerView.ViewHolder>(DataItemDiffCallback) {

  companion object {
    private const val ITEM_VIEW_TYPE_ADD_BUTTON = 0
    private const val ITEM_VIEW_TYPE_ITEM = 1
    private const val ITEM_VIEW_TYPE_HEADER = 2
  }

  /**
   * The when covers the sealed class fully; a new DataItem subclass needs its own constant here
   * and a branch in onCreateViewHolder.
   */
  override fun getItemViewType(position: Int): Int = when (getItem(position)) {
    is DataItem.AddButton -> ITEM_VIEW_TYPE_ADD_BUTTON
    is DataItem.Ingredient -> ITEM_VIEW_TYPE_ITEM
    is DataItem.Header -> ITEM_VIEW_TYPE_HEADER
  }

  /**
   * The casts hold only because the holder was created for this position's view type, so
   * getItemViewType and onCreateViewHolder must agree.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (holder) {
      is HeaderViewHolder -> {
        val checkableRegion = getItem(position) as DataItem.Header
        holder.bind(checkableRegion)
      }
      is IngredientViewHolder -> {
        val ingredientItem = getItem(position) as DataItem.Ingredient
        holder.bind(ingredientItem, onItemClicked)
      }
      is AddButtonViewHolder -> {
        val buttonItem = getItem(position) as DataItem.AddButton
        holder.bind(buttonItem, onItemClicked)
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    // Any viewType other than the three constants throws ClassCastException.
    return when (viewType) {
      ITEM_VIEW_TYPE_HEADER -> HeaderViewHolder.create(parent)
      ITEM_VIEW_TYPE_ITEM -> IngredientViewHolder.create(parent)
      ITEM_VIEW_TYPE_ADD_BUTTON -> AddButtonViewHolder.create(parent)
      else -> throw ClassCastException("Unknown viewType $viewType")
    }
  }

  class HeaderViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * The root of the header layout must itself be a TextView, or this cast throws when the holder
     * is built.
     */
    private val headerText = itemView as TextView

    fun bind(checkableRegion: DataItem.Header) {
      // resId is passed to setText(Int), so it must be a string resource id.
      headerText.setText(checkableRegion.resId)
    }

    companion object {
      fun create(parent: ViewGroup): HeaderViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Passing parent with attachToRoot false gives the view its layout params and leaves
        // attaching to RecyclerView.
        val view = layoutInflater.inflate(R.layout.location_header_layout, parent, false)
        return HeaderViewHolder(view)
      }
    }

  }

  class IngredientViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {

    private val itemText: TextView = itemView.findViewById(R.id.item_text)

    fun bind(ingredientItem: DataItem.Ingredient, onItemClicked: (DataItem) -> Unit) {
      itemText.text = ingredientItem.ingredientName
      // A fresh listener is set on every bind, so a recycled row reports the item it shows now,
      // not an earlier one.
      itemView.setOnClickListener(IngredientClickListener(onItemClicked, ingredientItem))
    }

    companion object {
      fun create(parent: ViewGroup): IngredientViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.ingredient_item, parent, false)
        return IngredientViewHolder(view)
      }
    }

  }

  class AddButtonViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {

    private val button: MaterialButton = itemView.findViewById(R.id.button)
    private val separator: View = itemView.findViewById(R.id.separator)

    fun bind(buttonItem: DataItem.AddButton, onItemClicked: (DataItem) -> Unit) {
      separator.visibility = View.VISIBLE

      button.setOnClickListener(IngredientsAddButtonClickListener(onItemClicked, buttonItem))
    }

    companion object {
      fun create(parent: ViewGroup): AddButtonViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.origin_add_button_layout, parent, false)
        return AddButtonViewHolder(view)
      }
    }

  }

  sealed class DataItem {

    /**
     * The key for areItemsTheSame: equal ids mean the same row, moved or changed.
     */
    abstract val id: String

    data class Ingredient(
        val ingredientName: String,
        val ingredientSlug: String,
        val ingredientGroups: List<String>
    ) : DataItem() {
      /**
       * Two ingredients with the same slug count as one row for DiffUtil.
       */
      override val id = ingredientSlug
    }

    /**
     * A plain class compares by identity, so a new AddButton in a new list is rebound even though
     * its id matches.
     */
    class AddButton : DataItem() {
      override val id = "AddButton"
    }

    data class Header(val resId: Int) : DataItem() {
      /**
       * For example, resId 42 gives the id "42".
       */
      override val id = resId.toString()
    }

  }

  object DataItemDiffCallback : DiffUtil.ItemCallback<DataItem>() {

    override fun areItemsTheSame(oldItem: DataItem, newItem: DataItem): Boolean = oldItem.id == newItem.id

    /**
     * Data class equality covers name, slug and groups for Ingredient, and resId for Header.
     */
    override fun areContentsTheSame(oldItem: DataItem, newItem: DataItem): Boolean = oldItem == newItem
  }

}
