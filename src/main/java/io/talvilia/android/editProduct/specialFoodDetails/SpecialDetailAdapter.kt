/*
 * Lists editable special-food details, each row showing a title and, as subtitle, the title of its
 * selected option or else its own subtitle. Every bound row gets a click listener built from this
 * adapter, the item and its position. onItemClicked passes such a click on to the
 * OnItemClickListener given at construction.
 */
package io.talvilia.android.editProduct.specialFoodDetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.talvilia.android.R

class SpecialDetailAdapter(
    var items: Array<SpecialFoodDetailsEditItem>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<SpecialDetailAdapter.ViewHolder>() {

    fun interface OnItemClickListener {
        fun onItemClick(editItem: SpecialFoodDetailsEditItem, position: Int)
    }

    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val subTitle: TextView = itemView.findViewById(R.id.subTitle)
        val divider: View = itemView.findViewById(R.id.divider)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.edit_food_special_details_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val listItem = items[position]
        holder.title.setText(listItem.editTitle)

        // Show the title of the chosen option, falling back to the item's own subtitle
        val index = listItem.selectedOption
        // A negative index, such as the default -1, means nothing is chosen. With selectedOption 1
        // the subtitle is options[1].editTitle, and a null options array also gives null here.
        val selectedOption = if (index > -1) listItem.options?.get(index)?.editTitle else null
        val subTitle = selectedOption ?: listItem.editSubTitle

        // When both are null the subtitle text is cleared.
        subTitle?.let {
            holder.subTitle.setText(subTitle)
        } ?: run {
            holder.subTitle.text = null
        }

        // With three items only position 2 hides its divider. The else branch is needed because a
        // recycled holder may still be INVISIBLE from an earlier last row.
        if (position == itemCount - 1) {
            holder.divider.visibility = View.INVISIBLE
        } else {
            holder.divider.visibility = View.VISIBLE
        }

        holder.itemView.setOnClickListener(SpecialDetailClickListener(this, listItem, position))
    }

    companion object {
        /**
         * Lets code outside the class reach the private listener, reporting the clicked item and
         * its position.
         */
        @JvmStatic
        fun onItemClicked(adapter: SpecialDetailAdapter, item: SpecialFoodDetailsEditItem, position: Int, view: View) =
            adapter.listener.onItemClick(item, position)
    }


    override fun getItemCount(): Int {
        return items.size
    }
}
