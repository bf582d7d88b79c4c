/*
 * Renders the visible children of one help node as a RecyclerView list with three row kinds: an
 * app-update card, a section header and a text row that may also show a product. getItemViewType
 * picks the kind from the child's class, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it from the same child at that position. Clicks on text rows go through
 * onNodeClick, which runs the node's own action and passes nodes that have visible children to the
 * OnNodeClickListener.
 */
package io.talvilia.android.Help

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import date.DateFormatter
import io.talvilia.android.Model.Product
import io.talvilia.android.R
import io.talvilia.android.Tools.NetworkUtils
import io.talvilia.android.Tools.Tools

/**
 * node is the parent whose visibleChildren are the rows; position n maps to visibleChildren[n].
 */
class HelpAdapter(var node: HelpItem, private val listener: OnNodeClickListener) :
	RecyclerView.Adapter<HelpAdapter.HelpViewHolder>()
{

	//region Overrides
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HelpViewHolder =
		when (viewType)
		{
			VIEW_TYPE_APP_UPDATE ->
			{
				val view = LayoutInflater.from(parent.context).inflate(R.layout.help_item_app_update, parent, false)
				UpdateViewHolder(view)
			}
			VIEW_TYPE_HEADER ->
			{
				val view = LayoutInflater.from(parent.context).inflate(R.layout.help_item_header, parent, false)
				HeaderViewHolder(view)
			}
			else -> //VIEW_TYPE_PRODUCT_ITEM
			{
				val view = LayoutInflater.from(parent.context).inflate(R.layout.help_item, parent, false)
				ProductItemViewHolder(view)
			}
		}

	override fun onBindViewHolder(holder: HelpViewHolder, position: Int)
	{
		// Nullable only if visibleChildren is null, which getItemCount already maps to an empty
		// list.
		val nodeItem = node.visibleChildren?.get(position)

		holder.apply {
			// Each branch checks both view type and holder class, so a mismatched holder is left
			// unbound instead of causing a cast error.
			when
			{
				itemViewType == VIEW_TYPE_APP_UPDATE && this is UpdateViewHolder ->
					updateButton.setOnClickListener(RecoActionClickListener(nodeItem as UpdateNode))

				itemViewType == VIEW_TYPE_HEADER && this is HeaderViewHolder -> {
					titleView.text = nodeItem?.label
					// Expanded headers get 10 dp of top padding converted to pixels for this
					// screen density; collapsed ones sit flush.
					val startPadding = if ((nodeItem as HeaderNode).isExpanded()) {
						Tools.dpToPx(10, background.context)
					} else {
						0
					}
					background.setPadding(0, startPadding, 0, 0)
				}
				itemViewType == VIEW_TYPE_PRODUCT_ITEM && this is ProductItemViewHolder ->
				{
					// Rows with a null or empty label hide the text view entirely (GONE), so
					// product-only rows take no space for it.
					if (nodeItem?.label.isNullOrEmpty()) {
						text.visibility = View.GONE
					} else {
						text.visibility = View.VISIBLE
						text.text = nodeItem?.label ?: ""
					}
					text.alpha = 1f
					itemView.setOnClickListener(RecoActionWithHandlerClickListener(nodeItem, this@HelpAdapter))
					// A missing node or a null isEnabled makes the row not clickable.
					itemView.isClickable = nodeItem?.isEnabled ?: false
					nodeItem?.product?.also {
						bindProduct(it)
					}
					productContainer.visibility = if (nodeItem?.product != null) View.VISIBLE else View.GONE
					// getOrNull returns null past the end, so the last row counts as having no
					// next row.
					val nextNode = node.visibleChildren?.getOrNull(position + 1)
					// The divider shows on non-highlighted rows that either carry a product or are
					// followed by another plain row. Example: a text row followed by a HeaderNode,
					// with no product, gets an invisible divider; the same row followed by a text
					// row gets a visible one.
					divider.visibility =
						if (nodeItem?.isHighlighted != true && (nodeItem?.product != null || (nextNode != null && nextNode !is HeaderNode && nextNode !is UpdateNode))) View.VISIBLE else View.INVISIBLE
				}
			}
		}
		// Nodes marked not visible are still listed but drawn at half opacity.
		holder.itemView.alpha = if (nodeItem?.visible == false) 0.5f else 1f
	}

	override fun getItemCount(): Int = node.visibleChildren?.size ?: 0

	/**
	 * Only reached for positions below getItemCount, which is zero when visibleChildren is null,
	 * so the !! holds for those calls.
	 */
	override fun getItemViewType(position: Int): Int =
		when (node.visibleChildren!![position])
		{
			is HeaderNode -> VIEW_TYPE_HEADER
			is UpdateNode -> VIEW_TYPE_APP_UPDATE
			else -> VIEW_TYPE_PRODUCT_ITEM
		}
	//endregion

	//region interface
	interface OnNodeClickListener
	{
		fun onNodeSelected(node: HelpItem)
	}


	//endregion

	//region Inner class
	abstract class HelpViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
	{
	}

	class HeaderViewHolder(itemView: View) : HelpViewHolder(itemView)
	{
		val titleView: TextView = itemView.findViewById(R.id.text)
		val background: LinearLayout = itemView.findViewById(R.id.background)
	}

	class ProductItemViewHolder(itemView: View) : HelpViewHolder(itemView)
	{
		val divider: View = itemView.findViewById(R.id.divider)
		val text: TextView = itemView.findViewById(R.id.text)
		val productContainer: View = itemView.findViewById(R.id.product_container)
		val nameView: TextView = itemView.findViewById(R.id.item_product_name)
		val brandView: TextView = itemView.findViewById(R.id.item_product_brand)
		val imageView: ImageView = itemView.findViewById(R.id.item_product_image)
		val gradeView: TextView = itemView.findViewById(R.id.item_product_grade)
		val roundImageView: ImageView = itemView.findViewById(R.id.item_product_round)
		val timeAgoView: TextView = itemView.findViewById(R.id.item_timeago)
		val processingLabel: TextView = itemView.findViewById(R.id.item_processing_label)

		/**
		 * Every field gets a default before optional data is applied, so a recycled holder never
		 * keeps the previous product's grade, icon or time.
		 */
		fun bindProduct(product: Product<*>)
		{
			nameView.text = product.name
			val context = imageView.context
			val method = Picasso.get().load(product.photo.url)
			method.placeholder(if (NetworkUtils.isOnline(context)) R.drawable.placeholder else R.mipmap.offline_product_placeholder).error(if (NetworkUtils.isOnline(context)) R.drawable.placeholder else R.mipmap.offline_product_placeholder).into(imageView)
			brandView.text = product.brand
			roundImageView.setImageResource(R.drawable.round_unknown)
			gradeView.text = ""
			product.grade?.also {
				gradeView.text = itemView.context.getString(it.category.labelResId)
				roundImageView.setImageResource(it.category.iconResId)
			}
			// While processing, the grade and its icon are hidden and the processing label takes
			// their place; INVISIBLE keeps the layout stable.
			gradeView.visibility = if (product.isProcessing) View.INVISIBLE else View.VISIBLE
			roundImageView.visibility = if (product.isProcessing) View.INVISIBLE else View.VISIBLE
			processingLabel.visibility = if (product.isProcessing) View.VISIBLE else View.INVISIBLE
			// Shown when the product has no date.
			timeAgoView.text = itemView.context.getString(R.string.few_seconds_ago)
			product.date?.also {
				timeAgoView.text = DateFormatter.format(it.time)
			}
		}
	}

	class UpdateViewHolder(itemView: View) : HelpViewHolder(itemView)
	{
		val updateButton: Button = itemView.findViewById(R.id.app_update_button)
	}
	//endregion

	companion object {

		/**
		 * Static entry point for row clicks. The node's onClick always runs first; only nodes with
		 * at least one visible child are then reported to the listener, so leaf rows just run
		 * their action.
		 */
		@JvmStatic
		fun onNodeClick(nodeItem: HelpItem?, adapter: HelpAdapter, view: View)
		{
			if (nodeItem != null)
			{
				nodeItem.onClick?.invoke()
				if (!nodeItem.visibleChildren.isNullOrEmpty())
				{
					adapter.listener.onNodeSelected(nodeItem)
				}
			}
		}

		/**
		 * Returned by getItemViewType and matched in onCreateViewHolder and onBindViewHolder; the
		 * else branch there treats any unknown value as a product row.
		 */
		private const val VIEW_TYPE_PRODUCT_ITEM = 0
		private const val VIEW_TYPE_APP_UPDATE = 1
		private const val VIEW_TYPE_HEADER = 2
	}
}
