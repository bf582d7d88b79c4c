/*
 * Shows recommendation pairs in a RecyclerView. A product item renders as a card that compares the
 * original product with its recommended one, and any other SwitchItem renders as a loader row. New
 * lists arrive through submitList, which either replaces everything or lets DiffUtil work out the
 * changes through SwitchDiffCallback. Binding the loader row calls the listener's
 * onLoadMoreRequested, which is the hook for paging. Taps on a card report the product and an
 * action name back through the same listener.
 */
package app.switchtab

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.talvilia.android.Model.CosmeticProduct
import io.talvilia.android.Model.FoodProduct
import io.talvilia.android.Model.Product
import io.talvilia.android.R
import io.talvilia.android.Tools.NetworkUtils
import io.talvilia.android.Tools.Tools

/**
 * The given ArrayList is kept and changed in place by submitList, so any other holder of that same
 * list sees the new contents.
 */
class RecommendationAdapter(
    private var products: ArrayList<SwitchItem>,
    private val listener: ProductActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * onActionSelected receives "bad", "good" or "more" from taps on a card; onLoadMoreRequested
     * fires on every bind of a loader row.
     */
    interface ProductActionListener {
        fun onActionSelected(product: Product<*>, actionName: String)
        fun onLoadMoreRequested()
    }

    // Use DiffUtil for smarter updates
    fun submitList(newItemList: List<SwitchItem>, replaceAll: Boolean) {
        // notifyDataSetChanged invalidates every row at once, with no per-item change animations.
        if (replaceAll) {
            products.clear()
            products.addAll(newItemList)
            notifyDataSetChanged()
        } else {
            // The callback is given this same list object as the old list, so the diff has to be
            // computed before products is cleared and refilled.
            val diffCallback = SwitchDiffCallback(products, newItemList)
            val diffResult = DiffUtil.calculateDiff(diffCallback)
            products.clear()
            products.addAll(newItemList)
            diffResult.dispatchUpdatesTo(this)
        }
    }

    override fun getItemCount() = products.size

    /**
     * The layout resource id doubles as the view type, and onCreateViewHolder inflates it
     * directly; any item that is not a product gets the loader layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (products[position] is SwitchItem.UiSwitchItemProduct) {
            R.layout.switch_item_card
        } else {
            R.layout.history_list_item_loader
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = products[position]
        // The holder casts rely on getItemViewType: product items always get a ProductViewHolder,
        // and every other item gets a LoadingViewHolder.
        if (item is SwitchItem.UiSwitchItemProduct) {
            if (item.originalProduct is FoodProduct) {
                (holder as ProductViewHolder).bind(
                    item.originalProduct,
                    item.recommendedProduct,
                    listener
                )
            } else {
                (holder as ProductViewHolder).bind(
                    item.originalProduct,
                    item.recommendedProduct,
                    listener
                )
            }
        } else {
            // Trigger load more when the loader becomes visible
            listener.onLoadMoreRequested()
            (holder as LoadingViewHolder).showLoading()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == R.layout.switch_item_card) {
            val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            ProductViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            LoadingViewHolder(view)
        }
    }

    class ProductViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * These heights are read from the freshly inflated layout before any bind, so a recycled
         * holder can restore them after an earlier bind set both images to 120dp.
         */
        private val badImageHeight =
            v.findViewById<ImageView>(R.id.badProductImage).layoutParams.height
        private val goodImageHeight =
            v.findViewById<ImageView>(R.id.goodProductImage).layoutParams.height

        fun bind(
            badProduct: Product<*>,
            goodProduct: Product<*>,
            listener: ProductActionListener?
        ) {

            // A local image path is looked up only when offline; online, both paths stay null and
            // the photo URL is passed along with the product.
            val isOnline = NetworkUtils.isOnline(itemView.context)
            val badImagePath = if (isOnline) null else
                badProduct.getImagePath(itemView.context)
            val goodImagePath = if (!isOnline) goodProduct.getImagePath(itemView.context) else
                null
            val ivBad = itemView.findViewById<ImageView>(R.id.badProductImage)
            val ivGood = itemView.findViewById<ImageView>(R.id.goodProductImage)
            Tools.loadImageWithFallback(
                ivBad,
                badImagePath,
                badProduct.getPhotoFor(true).url,
                badProduct
            )
            Tools.loadImageWithFallback(
                ivGood,
                goodImagePath,
                goodProduct.getPhotoFor(true).url,
                goodProduct
            )

            val badRatio = badProduct.photo.ratio
            val goodRatio = goodProduct.photo.ratio

            // Sizes should be the same
            if ((badRatio - 1) / (goodRatio - 1) < 0.0) {
                // The quotient is negative when one ratio is above 1 and the other is below 1. For
                // example, 1.5 and 0.8 give 0.5 / -0.2 = -2.5, so both images get the same 120dp
                // height. Ratios on the same side of 1, such as 1.5 and 1.2, keep each view's
                // original height.
                val dpCurrentSize = Tools.dpToPx(120, ivBad.getContext())
                val paramsBad = ivBad.layoutParams
                val paramsGood = ivGood.layoutParams
                paramsBad.height = dpCurrentSize
                paramsGood.height = dpCurrentSize
                ivBad.layoutParams = paramsBad
                ivGood.layoutParams = paramsGood
            } else {
                // Puts back the heights captured at construction, undoing a 120dp height left on
                // this recycled view by a previous bind.
                val paramsBad = ivBad.layoutParams
                val paramsGood = ivGood.layoutParams
                paramsBad.height = badImageHeight
                paramsGood.height = goodImageHeight
                ivBad.layoutParams = paramsBad
                ivGood.layoutParams = paramsGood
            }

            // Name
            itemView.findViewById<TextView>(R.id.badProductName).setText(
                badProduct.name
            )
            itemView.findViewById<TextView>(R.id.goodProductName).setText(
                goodProduct.name
            )

            itemView.findViewById<TextView>(R.id.badProductBrand).setText(
                badProduct.brand
            )
            itemView.findViewById<TextView>(R.id.goodProductBrand).setText(
                goodProduct.brand
            )

            itemView.findViewById<ImageView>(R.id.badProductGradeIcon).setImageResource(
                badProduct.grade.category.iconResId
            )
            itemView.findViewById<ImageView>(R.id.goodProductGradeIcon).setImageResource(
                goodProduct.grade.category.iconResId
            )
            itemView.findViewById<TextView>(R.id.badProductGradeText).setText(
                badProduct.grade.category.labelResId
            )
            itemView.findViewById<TextView>(R.id.goodProductGradeText).setText(
                goodProduct.grade.category.labelResId
            )

            // Button
            itemView.findViewById<LinearLayout>(R.id.moreButton).setVisibility(View.VISIBLE)
            // Tapping either side reports that side's product with "bad" or "good"; the more
            // button reports the original product with "more".
            itemView.findViewById<LinearLayout>(R.id.badProductContainer).setOnClickListener {
                listener?.onActionSelected(badProduct, "bad")
            }
            itemView.findViewById<LinearLayout>(R.id.goodProductContainer).setOnClickListener {
                listener?.onActionSelected(goodProduct, "good")
            }
            itemView.findViewById<LinearLayout>(R.id.moreButton).setOnClickListener {
                listener?.onActionSelected(badProduct, "more")
            }
        }
    }

    /**
     * Each call shows the progress bar and hides the unlimited_view text.
     */
    inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun showLoading() {
            itemView.findViewById<ProgressBar>(R.id.progress).setVisibility(View.VISIBLE)
            itemView.findViewById<TextView>(R.id.unlimited_view).setVisibility(View.GONE)
        }
    }
}
