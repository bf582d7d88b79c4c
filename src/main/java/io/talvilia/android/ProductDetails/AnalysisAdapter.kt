/*
 * Binds a nullable list of AnalysisItem entries into rows inflated from
 * special_food_analysis_item, one row per item, and reports row taps to an AnalysisItemListener.
 * onBindViewHolder fills each holder and attaches an IndexedClickListener that holds the adapter
 * and the row position. handleItemClick turns such a position back into an item by reading the
 * adapter's list again and hands that item to the listener. A null list gives zero rows and makes
 * both binding and click handling do nothing.
 */
package io.talvilia.android.ProductDetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.talvilia.android.Model.AnalysisItem
import io.talvilia.android.R

internal class AnalysisAdapter(private val analysisItems: ArrayList<AnalysisItem>?, val listener: AnalysisItemListener) : RecyclerView.Adapter<AnalysisAdapter.AnalysisViewHolder>() {
    override fun onBindViewHolder(holder: AnalysisViewHolder, position: Int) {
        if (analysisItems != null) {
            // The last row is flagged so its divider is hidden. For example, with 3 items only
            // position 2 gets isLast true.
            holder.bind(analysisItems[position], position == itemCount - 1)
            holder.itemView.setOnClickListener(IndexedClickListener(this, position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnalysisViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.special_food_analysis_item, parent, false)
        return AnalysisViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so RecyclerView never asks to bind a row.
        return analysisItems?.size ?: 0
    }

    companion object {
        @JvmStatic
        fun handleItemClick(adapter: AnalysisAdapter, position: Int, v: View) {
            // The position must still be inside the list when this runs; ArrayList indexing throws
            // if it is out of range.
            adapter.analysisItems?.let { adapter.listener.onAnalysisItemClick(it[position]) }
        }
    }

    internal class AnalysisViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.title)
        private val descriptionView: TextView = itemView.findViewById(R.id.description)
        private val iconView: ImageView = itemView.findViewById(R.id.icon)
        private val passIconView: ImageView = itemView.findViewById(R.id.pass_icon)
        private val dividerView: View = itemView.findViewById(R.id.divider)
        fun bind(analysisItem: AnalysisItem, isLast: Boolean) {
            titleView.setText(analysisItem.titleResource)
            descriptionView.setText(analysisItem.teaserResource)
            iconView.setImageResource(analysisItem.iconResource)
            passIconView.setImageResource(if (analysisItem.pass) R.mipmap.ic_good_product_checked else R.mipmap.ic_bad_product_cross)
            // INVISIBLE keeps the divider's space, so the last row has the same height as the
            // others.
            dividerView.visibility = if (isLast) View.INVISIBLE else View.VISIBLE
        }

    }
}
