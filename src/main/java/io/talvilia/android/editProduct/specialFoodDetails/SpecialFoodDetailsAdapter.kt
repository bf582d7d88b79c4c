/*
 * Shows a single-choice list of options as radio-button rows, with the current choice held in
 * selectedOption. Checking a button reports the position and view to the optional
 * DialogItemSelectionListener and stores the new choice. It also refreshes the previous row so
 * that it rebinds unchecked. The companion methods let the listener objects created in
 * onBindViewHolder reach the private handlers.
 */
package io.talvilia.android.editProduct.specialFoodDetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.talvilia.android.R

class SpecialFoodDetailsAdapter(
    private val items: Array<SpecialFoodDetailsEditItem>,
    private var selectedOption: Int,
    var listener: DialogItemSelectionListener? = null
) : RecyclerView.Adapter<SpecialFoodDetailsAdapter.ViewHolder>() {

    fun interface DialogItemSelectionListener {
        fun onItemSelected(position: Int, view: View)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: RadioButton = itemView.findViewById(R.id.title)
        val subTitle: TextView = itemView.findViewById(R.id.subTitle)
        private val divider: View = itemView.findViewById(R.id.divider)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.edit_food_special_details_choice_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.title.setText(items[position].editTitle)
        // The old checked-change listener is removed first, so setting isChecked on a recycled
        // holder does not report a selection the user never made.
        holder.title.setOnCheckedChangeListener(null)
        holder.title.isChecked = selectedOption == position
        // Items without a subtitle collapse the subtitle view instead of leaving blank space.
        holder.subTitle.visibility = if (items[position].editSubTitle == null) View.GONE else View.VISIBLE
        items[position].editSubTitle?.let { holder.subTitle.setText(it) }

        holder.title.setOnCheckedChangeListener(SpecialFoodDetailsCheckedListener(this, position))
        holder.itemView.setOnClickListener(SpecialFoodDetailsViewHolderClickListener(holder, this, position))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Unchecking is ignored, so only the newly checked row reports. With selectedOption 0 and row
     * 2 checked, the listener gets 2, selectedOption becomes 2 and row 0 is rebound unchecked.
     */
    private fun onCheckChanged(position: Int, button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            listener?.onItemSelected(position, button)
            val oldPosition = selectedOption
            selectedOption = position
            notifyItemChanged(oldPosition)
        }
    }

    /**
     * Checking an already checked button changes nothing, so that case reports directly. Otherwise
     * setting isChecked fires the checked-change listener set during binding.
     */
    private fun onRowClick(holder: ViewHolder, position: Int, clickedView: View) {
        if (holder.title.isChecked) {
            listener?.onItemSelected(position, clickedView)
        } else {
            holder.title.isChecked = true
        }
    }

    companion object {
        @JvmStatic
        fun onCheckChanged(adapter: SpecialFoodDetailsAdapter, position: Int, button: CompoundButton, isChecked: Boolean) =
            adapter.onCheckChanged(position, button, isChecked)

        @JvmStatic
        fun onRowClick(holder: ViewHolder, adapter: SpecialFoodDetailsAdapter, position: Int, clickedView: View) =
            adapter.onRowClick(holder, position, clickedView)
    }

}
