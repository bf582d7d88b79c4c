/*
 * Lists Source records in rows from additive_details_source_item. Each row shows a title built
 * from authority and year, an authority description found as a string resource by name, the label
 * and the url. Any field whose text is null or blank is hidden.
 */
package io.talvilia.android.ProductDetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.talvilia.android.Core.realm.Source
import io.talvilia.android.R
import java.util.Locale

internal class SourceAdapter(private val items: ArrayList<Source>) : RecyclerView.Adapter<SourceAdapter.SourceViewHolder>() {
    override fun onBindViewHolder(holder: SourceViewHolder, position: Int) {
        val source = items[position]
        holder.bind(source)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SourceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.additive_details_source_item, parent, false)
        return SourceViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    internal class SourceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.title)
        private val subtitleView: TextView = itemView.findViewById(R.id.subtitle)
        private val descView: TextView = itemView.findViewById(R.id.desc)
        private val linkView: TextView = itemView.findViewById(R.id.link)

        /**
         * A null view is skipped. Blank text uses GONE, so the hidden field leaves no gap.
         */
        private fun setTextOrHide(view: TextView?, text: String?) {
            if (text.isNullOrBlank()) {
                view?.visibility = View.GONE
            } else {
                view?.visibility = View.VISIBLE
                view?.text = text
            }
        }

        fun bind(source: Source) {
            // The title starts empty, so authority A with year Y gives "A (Y)". Year alone gives "
            // (Y)", which is not blank and stays visible. Neither gives "" and hides the title.
            var title: String? = ""
            if (source.authority != null) {
                title += source.authority?.uppercase(Locale.getDefault())
            }
            title += if (source.year != null && !source.year!!.isEmpty()) {
                " (" + source.year + ")"
            } else {
                ""
            }
            setTextOrHide(titleView, title)


            // The resource name is built from the raw authority, so a null authority gives a name
            // ending in "null". getIdentifier returns 0 when no such string exists.
            val id = itemView.context.resources.getIdentifier("additive_source_authority_" + source.authority,
                    "string", itemView.context.packageName)
            var authorityDesc: String? = null
            // A zero id leaves the description null, which hides the subtitle.
            if (id != 0) {
                authorityDesc = itemView.context.getText(id).toString()
            }
            setTextOrHide(subtitleView, authorityDesc)
            setTextOrHide(descView, source.label)
            setTextOrHide(linkView, source.url)
        }

    }
}
