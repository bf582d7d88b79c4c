/*
 * Shows a fixed list of products in a RecyclerView where each row can be checked, and remembers
 * which products are checked for as long as the adapter lives. onBindViewHolder hands each product
 * to its view holder, which fills name, brand, image and grade, restores the checkbox from the
 * adapter's shared checked set and installs a change handler. That handler updates the set first,
 * then forwards the change to a selection helper and to a wrapper around the listener given to the
 * constructor. Because holders are recycled, checked state lives in the adapter, not in the rows.
 */
package io.talvilia.android.Help

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import io.supercharge.shimmerlayout.ShimmerLayout
import io.talvilia.android.Model.Product
import io.talvilia.android.R
import io.talvilia.android.Tools.NetworkUtils

class CheckableProductAdapter(
		private val mListener: OnProductCheckedListener,
		private val products: List<Product<*>>) : RecyclerView.Adapter<CheckableProductAdapter.CheckableProductViewHolder>()
{
	/**
	 * Single source of truth for check state, shared by every holder; rows are rebuilt from it on
	 * each bind, so a row scrolled away and back keeps its tick.
	 */
	private val checkedProducts = mutableSetOf<Product<*>>()

	//region Overrides
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckableProductViewHolder
	{
		val view = LayoutInflater.from(parent.context)
				.inflate(R.layout.help_checkable_product_item, parent, false)
		return CheckableProductViewHolder(view)
	}

	override fun onBindViewHolder(holder: CheckableProductViewHolder, position: Int)
	{
		val product = products[position]
		holder.bindProduct(product, mListener)
	}

	override fun getItemCount(): Int = products.size
	//endregion

	//region Inner classes
	inner class CheckableProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
	{
		private val nameView: TextView = itemView.findViewById(R.id.item_product_name)
		private val brandView: TextView = itemView.findViewById(R.id.item_product_brand)
		private val imageView: ImageView = itemView.findViewById(R.id.item_product_image)
		private val gradeView: TextView = itemView.findViewById(R.id.item_product_grade)
		private val roundView: ImageView = itemView.findViewById(R.id.item_product_round)
		private val dividerView: ImageView = itemView.findViewById(R.id.item_divider)
		private val timeAgoView: TextView = itemView.findViewById(R.id.item_timeago)
		private val clockView: ImageView = itemView.findViewById(R.id.item_clock)
		private val shimmerImageView: View = itemView.findViewById(R.id.shimmer_product_image)
		private val shimmerNameView: View= itemView.findViewById(R.id.shimmer_product_name)
		private val shimmerBrandView: View = itemView.findViewById(R.id.shimmer_product_brand)
		private val shimmerContainer: ShimmerLayout = itemView.findViewById(R.id.shimmer_view_container)
		private val checkBox: CheckBox = itemView.findViewById(R.id.checkbox)
		private val selectedView: View = itemView.findViewById(R.id.selected)
		private val rootSelectedView: View = itemView.findViewById(R.id.root_selected)

		fun bindProduct(product: Product<*>, listener: OnProductCheckedListener?)
		{
			// Runs first because it sets the round icon to round_unknown; the grade icon set
			// further down overwrites it, so moving it below that would lose the grade icon.
			showPlaceholder()
			// Resets alpha so a recycled row always starts fully opaque.
			imageView.alpha = 1.0f
			nameView.alpha = 1.0f
			brandView.alpha = 1.0f
			gradeView.alpha = 1.0f
			nameView.text = product.name
			brandView.text = product.brand
			val context = imageView.context
			// Placeholder and error drawable are both picked from connectivity at bind time: the
			// normal placeholder when online, the offline one otherwise.
			Picasso.get().load(product.photo.url).placeholder(if (NetworkUtils.isOnline(context)) R.drawable.placeholder else R.mipmap.offline_product_placeholder).error(if (NetworkUtils.isOnline(context)) R.drawable.placeholder else R.mipmap.offline_product_placeholder).into(imageView)
			gradeView.setText(product.grade.category.labelResId)
			roundView.setImageResource(product.grade.category.iconResId)
			dividerView.setImageResource(R.drawable.divider)
			// The shimmer started by showPlaceholder is stopped here within the same bind, since
			// all content is set synchronously and only the image loads later.
			showProductContent()
			itemView.setOnClickListener(RecoProductToggleClickListener(this))
			val selectionListener = RecoCheckedListener(this)
			val productListener = RecoProductCheckedListener(listener, product)
			// Removes the previous row's handler before setting isChecked; otherwise restoring the
			// state of a recycled row would fire the old handler and add or remove the previous
			// product in checkedProducts.
			checkBox.setOnCheckedChangeListener(null)
			checkBox.isChecked = checkedProducts.contains(product)
			updateSelectionViews(checkBox, checkBox.isChecked)
			// The set is updated before either listener runs, so both see the new state.
			checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
				if (isChecked) checkedProducts.add(product) else checkedProducts.remove(product)
				selectionListener.onCheckedChanged(buttonView, isChecked)
				productListener.onCheckedChanged(buttonView, isChecked)
			}
		}

		/**
		 * Both selection overlays use INVISIBLE rather than GONE, so checking a row does not
		 * change its layout size.
		 */
		fun updateSelectionViews(buttonView: CompoundButton, isChecked: Boolean)
		{
			selectedView.visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
			rootSelectedView.visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
		}

		/**
		 * Flipping isChecked fires the handler installed in bindProduct, so a toggle here updates
		 * checkedProducts and the listeners just as a direct tap on the checkbox does.
		 */
		fun toggleChecked(view: View)
		{
			checkBox.isChecked = !checkBox.isChecked
		}

		/**
		 * Swaps shimmer placeholders for real content; the exact inverse of showPlaceholder,
		 * except that the round icon is left as set.
		 */
		private fun showProductContent()
		{
			shimmerContainer.stopShimmerAnimation()
			shimmerImageView.visibility = View.INVISIBLE
			shimmerNameView.visibility = View.INVISIBLE
			shimmerBrandView.visibility = View.INVISIBLE
			imageView.visibility = View.VISIBLE
			nameView.visibility = View.VISIBLE
			brandView.visibility = View.VISIBLE
			gradeView.visibility = View.VISIBLE
		}

		private fun showPlaceholder()
		{
			imageView.visibility = View.INVISIBLE
			nameView.visibility = View.INVISIBLE
			brandView.visibility = View.INVISIBLE
			gradeView.visibility = View.INVISIBLE
			roundView.setImageResource(R.drawable.round_unknown)
			shimmerImageView.visibility = View.VISIBLE
			shimmerNameView.visibility = View.VISIBLE
			shimmerBrandView.visibility = View.VISIBLE
			shimmerContainer.startShimmerAnimation()
		}
	}

	/**
	 * Implemented by the owner of the adapter to hear about each check or uncheck of a product.
	 */
	interface OnProductCheckedListener
	{
		fun onProductChecked(product: Product<*>, isChecked: Boolean)
	}
	//endregion
}
