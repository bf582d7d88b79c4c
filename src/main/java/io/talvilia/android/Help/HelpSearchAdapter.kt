/*
 * Shows help search results in a RecyclerView, one row per SearchResult with its title and sub
 * text, and passes the chosen row's articleId to onItemClickListener. Rows are bound by position
 * from the public items list, and the adapter never calls a notify method itself, so code that
 * replaces or changes items must notify it for the rows to refresh.
 */
package io.talvilia.android.Help

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.talvilia.android.R

class HelpSearchAdapter
    : RecyclerView.Adapter<HelpSearchAdapter.SearchViewHolder>() {

    var items : ArrayList<SearchResult> = arrayListOf()
    var onItemClickListener : ((String) -> Unit)? = null

    class SearchResult(val title: String, val sub: String, val articleId: String) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        return SearchViewHolder(LayoutInflater
                .from(parent.context)
                .inflate(R.layout.help_search_item, parent, false))
    }

    class SearchViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {

        val titleView: TextView = itemView.findViewById(R.id.title)
        val subView: TextView = itemView.findViewById(R.id.sub)

    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder : SearchViewHolder, position: Int) {
        with(holder) {
            titleView.text = items[position].title
            subView.text = items[position].sub
            itemView.setOnClickListener(NoRecoCategoryIndexClickListener(this@HelpSearchAdapter, position))
        }
    }

    companion object {

        @JvmStatic
        fun handleItemClick(adapter: HelpSearchAdapter, i: Int, view: View) {
            // Reads the row at i from items, so an index outside items throws; when no listener is
            // set, the click is ignored.
            adapter.onItemClickListener?.invoke(adapter.items[i].articleId)
        }
    }

}
