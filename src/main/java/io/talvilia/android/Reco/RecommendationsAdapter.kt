/*
 * Shows recommended products as RecyclerView rows built from one shimmer-capable layout.
 * setProducts replaces the whole backing list and redraws every row. Each bind first switches the
 * row to shimmer placeholders, then fills in name, brand, photo and grade, then reveals the real
 * views through showContent. Taps go through a ProductClickListener built with the adapter's
 * OnProductClickListener, and onItemClick forwards only products graded 50 or above.
 */
package io.talvilia.android.Reco

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import io.supercharge.shimmerlayout.ShimmerLayout
import io.talvilia.android.Model.Product
import io.talvilia.android.R
import io.talvilia.android.Tools.NetworkUtils

class RecommendationsAdapter(private val mListener: OnProductClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Owned list: setProducts clears and refills it instead of keeping the caller's list.
     */
    private var products: MutableList<Product<*>> = mutableListOf()

    /**
     * A null argument fails at the non-null assertion after the list has already been cleared,
     * leaving the backing list empty.
     */
    fun setProducts(products: List<Product<*>>?) {
        this.products.clear()
        this.products.addAll(products!!)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = products.size
    /**
     * Every row is a ProductViewHolder, because onCreateViewHolder ignores viewType and always
     * builds one.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ProductViewHolder).bind(products[position], mListener)
    }

    /**
     * Inflates without attaching, since the RecyclerView adds the row to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val productView =
            LayoutInflater.from(parent.context).inflate(R.layout.history_list_shimmer, parent, false)
        return ProductViewHolder(productView)
    }

    class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(
            product: Product<*>?,
            listener: OnProductClickListener?
        ) {
            // Placeholders are shown first because a recycled holder may still display a previous
            // product.
            showShimmer()
            // Grades under 50 hide the shimmer container and 50 or more show it, e.g. 49 gives
            // GONE and 50 gives VISIBLE; if number has a fraction, toInt drops it first.
            if (product!!.grade.number.toInt() < 50) {
                itemView.findViewById<ShimmerLayout>(R.id.shimmer_view_container).visibility =
                    View.GONE
            } else {
                itemView.findViewById<ShimmerLayout>(R.id.shimmer_view_container).visibility =
                    View.VISIBLE
            }
            val productImage = itemView.findViewById<ImageView>(R.id.item_product_image)
            // Alpha is reset to full on every bind so a recycled row never keeps an earlier value.
            productImage.alpha = 1.0f
            val productName = itemView.findViewById<TextView>(R.id.item_product_name)
            productName.alpha = 1.0f
            val productBrand = itemView.findViewById<TextView>(R.id.item_product_brand)
            productBrand.alpha = 1.0f
            val gradeLabel = itemView.findViewById<TextView>(R.id.item_product_grade)
            gradeLabel.alpha = 1.0f
            itemView.findViewById<TextView>(R.id.item_product_name).text =
                product.name
            itemView.findViewById<TextView>(R.id.item_product_brand).text =
                product.brand
            val imageUrl = product.photo.url
            // Both placeholder and error image resolve to the offline image when offline and the
            // normal placeholder when online. Connectivity is checked separately for each, so the
            // two can differ if the network changes between the calls.
            val picassoRequest = Picasso.get()
                .load(imageUrl)
                .placeholder(
                    if (NetworkUtils.isOnline(itemView.context)) R.drawable.placeholder else R.mipmap.offline_product_placeholder
                )
                .error(
                    if (!NetworkUtils.isOnline(itemView.context)) R.mipmap.offline_product_placeholder else R.drawable.placeholder
                )
            // Loads asynchronously; the placeholder stays until the image arrives, or the error
            // image is shown on failure.
            picassoRequest.into(productImage)
            // Label and round icon come from the grade category's resources, replacing the
            // round_unknown icon that showShimmer set.
            itemView.findViewById<TextView>(R.id.item_product_grade).setText(
                product.grade.category.labelResId)
            itemView.findViewById<ImageView>(R.id.item_product_round)
                .setImageResource(product.grade.category.iconResId)

            itemView.findViewById<ImageView>(R.id.item_divider).setImageResource(R.drawable.divider)
            // Content is revealed only after all fields are set. The click listener is rebound on
            // every bind so it refers to this row's product.
            showContent()
            itemView.setOnClickListener(ProductClickListener(product, listener))
        }

        /**
         * Stops the animation, hides the placeholder views with INVISIBLE so they keep their
         * space, and makes the real views VISIBLE. It is the mirror of showShimmer.
         */
        fun showContent() {
            itemView.findViewById<ShimmerLayout>(R.id.shimmer_view_container)
                .stopShimmerAnimation()
            itemView.findViewById<View>(R.id.shimmer_product_image).visibility =
                View.INVISIBLE
            itemView.findViewById<View>(R.id.shimmer_product_name).visibility =
                View.INVISIBLE
            itemView.findViewById<View>(R.id.shimmer_product_brand).visibility =
                View.INVISIBLE
            itemView.findViewById<ImageView>(R.id.item_product_image).visibility =
                View.VISIBLE
            itemView.findViewById<TextView>(R.id.item_product_name).visibility =
                View.VISIBLE
            itemView.findViewById<TextView>(R.id.item_product_brand).visibility =
                View.VISIBLE
            itemView.findViewById<TextView>(R.id.item_product_grade).visibility =
                View.VISIBLE
        }

        /**
         * Inverse of showContent; it also resets the grade icon to the unknown marker.
         */
        fun showShimmer() {
            itemView.findViewById<ImageView>(R.id.item_product_image).visibility =
                View.INVISIBLE
            itemView.findViewById<TextView>(R.id.item_product_name).visibility =
                View.INVISIBLE
            itemView.findViewById<TextView>(R.id.item_product_brand).visibility =
                View.INVISIBLE
            itemView.findViewById<TextView>(R.id.item_product_grade).visibility =
                View.INVISIBLE
            itemView.findViewById<ImageView>(R.id.item_product_round)
                .setImageResource(R.drawable.round_unknown)
            itemView.findViewById<View>(R.id.shimmer_product_image).visibility =
                View.VISIBLE
            itemView.findViewById<View>(R.id.shimmer_product_name).visibility =
                View.VISIBLE
            itemView.findViewById<View>(R.id.shimmer_product_brand).visibility =
                View.VISIBLE
            itemView.findViewById<ShimmerLayout>(R.id.shimmer_view_container)
                .startShimmerAnimation()
        }

        companion object {
            /**
             * A null product or a null listener makes this a no-op, and the view parameter is not
             * read.
             */
            @JvmStatic
            fun onItemClick(product: Product<*>?, listener: OnProductClickListener?, view: View) {
                // only products graded 50 or more can be opened
                if (product != null && product.grade.number.toInt() >= 50) {
                    if (listener != null) {
                        listener.onProductClick(product)
                    }
                }
            }
        }
    }

    /**
     * Implemented by the hosting screen to open a product; it receives only non-null products.
     */
    interface OnProductClickListener {
        fun onProductClick(product: Product<*>)
    }
}
