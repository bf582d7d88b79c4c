package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of header rows (view type 1000), each followed by its detail rows (any other view type).
 * Detail rows start hidden; toggleChildren shows or hides the ones under a header. items holds the
 * rows shown, in order.
 */
abstract class ChartAdapter<T : ChartAdapter.ItemBase>(private val context: Context) : RecyclerView.Adapter<ChartAdapter.ItemHolder>() {

    open class ItemBase(val viewType: Int)

    open class ItemHolder(view: View) : RecyclerView.ViewHolder(view)

    open class ChartHolder(view: View) : ItemHolder(view)

    abstract inner class FeatureHolder(view: View, private val arrow: ImageView?) : ItemHolder(view) {
        abstract fun toggleArrow()

        /** Turns the arrow to match whether the row's details are shown. */
        open fun bindFeature(position: Int) {
            arrow?.rotation = if (isItemSelectable(position)) 180f else 0f
        }
    }

    private var allItems: List<T> = emptyList()
    private val expanded = HashSet<T>()
    val items: MutableList<T?> = ArrayList()

    fun setItems(list: List<T>) {
        allItems = list
        expanded.clear()
        items.clear()
        items.addAll(list.filter { it.viewType == TYPE_HEADER })
        notifyDataSetChanged()
    }

    fun inflate(@LayoutRes layout: Int, parent: ViewGroup): View =
        LayoutInflater.from(context).inflate(layout, parent, false)

    /** True when the header shown at this position has its detail rows shown. */
    fun isItemSelectable(position: Int): Boolean = items.getOrNull(position)?.let { expanded.contains(it) } ?: false

    /**
     * Shows the detail rows of the header at this position, or hides them when they are shown.
     * Returns true when they are shown afterwards.
     */
    fun toggleChildren(position: Int, animate: Boolean): Boolean {
        val header = items.getOrNull(position) ?: return false
        val start = allItems.indexOf(header)
        val children = allItems.drop(start + 1).takeWhile { it.viewType != TYPE_HEADER }
        if (children.isEmpty()) return false
        return if (expanded.remove(header)) {
            repeat(children.size) { items.removeAt(position + 1) }
            notifyItemRangeRemoved(position + 1, children.size)
            false
        } else {
            expanded.add(header)
            items.addAll(position + 1, children)
            notifyItemRangeInserted(position + 1, children.size)
            true
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position]?.viewType ?: TYPE_HEADER

    companion object {
        const val TYPE_HEADER = 1000
    }
}
