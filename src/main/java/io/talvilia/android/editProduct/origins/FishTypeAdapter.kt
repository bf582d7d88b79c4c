package io.talvilia.android.editProduct.origins

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.talvilia.android.R

/**
 * Shows one row per group slug, labelled with the ingredient name followed by the group name. A
 * click reports that row's slug.
 */
class FishTypeAdapter(
    private val ingredientName: String,
    val groupSlugs: List<String>,
    private val onItemClicked: (String) -> Unit,
) : RecyclerView.Adapter<FishTypeAdapter.ViewHolder>() {

    /**
     * Provide a reference to the type of views that you are using
     * (custom ViewHolder).
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView

        init {
            textView = view.findViewById(R.id.textView)
        }
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // Create a new view, which defines the UI of the list item
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.text_row_item, viewGroup, false)

        return ViewHolder(view)
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // Get element from your dataset at this position and replace the
        // contents of the view with that element
        viewHolder.textView.text =
            ingredientName + " " + getGroupName(viewHolder.itemView.context, groupSlugs[position])
        // The click reports the raw slug rather than the displayed label, so the label text can
        // change without affecting the result.
        viewHolder.textView.setOnClickListener(FishTypeAdapterClickForwarder(this, position))
    }

    fun onItemClicked(position: Int, view: View) {
        this.onItemClicked.invoke(groupSlugs[position])
    }

    companion object {
        /**
         * Only "farmed-fish" and "wild-fish" have labels. Any other slug gives an empty name, so
         * its row shows just the ingredient name and a trailing space.
         */
        fun getGroupName(context: Context, groupSlug: String) =
            when (groupSlug) {
                "farmed-fish" -> context.getString(R.string.farmed_fish)
                "wild-fish" -> context.getString(R.string.wild_fish)
                else -> ""
            }
    }

    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount(): Int {
        return groupSlugs.size
    }
}
