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
import views.ViewIds

/**
 * Every row uses the shimmer layout. Placeholders are shown first, then content is swapped in
 * during bind.
 */
class RecommendationsAdapter(private val mListener: OnProductClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var products: MutableList<Product<*>> = mutableListOf()

    /**
     * Copies the entries into the adapter's own list and redraws every row. A null argument throws
     * NullPointerException after the old list is cleared, leaving the adapter empty.
     */
    fun setProducts(products: List<Product<*>>?) {
        this.products.clear()
        this.products.addAll(products!!)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = products.size
    /**
     * The cast holds because onCreateViewHolder only creates ProductViewHolder; viewType is
     * ignored.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ProductViewHolder).bind(products[position], mListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val productView =
            LayoutInflater.from(parent.context).inflate(R.layout.history_list_shimmer, parent, false)
        return ProductViewHolder(productView)
    }

    inner class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(
            product: Product<*>?,
            listener: OnProductClickListener?
        ) {
            // Holders are reused across positions, so each bind resets visibility and alpha before
            // filling in the new product.
            showShimmer()
            // Uses the same 50 threshold as the click check. Rows below it have the shimmer layout
            // hidden.
            if (product!!.grade.number.toInt() < 50) {
                itemView.findViewById<ShimmerLayout>(ViewIds.shimmerLayout).visibility =
                    View.GONE
            }
            val productImage = itemView.findViewById<ImageView>(ViewIds.productImage)
            productImage.alpha = 1.0f
            val productName = itemView.findViewById<TextView>(ViewIds.productName)
            productName.alpha = 1.0f
            val productBrand = itemView.findViewById<TextView>(ViewIds.productBrand)
            productBrand.alpha = 1.0f
            val gradeLabel = itemView.findViewById<TextView>(ViewIds.gradeLabel)
            gradeLabel.alpha = 1.0f
            itemView.findViewById<TextView>(ViewIds.productName).text =
                product.name
            itemView.findViewById<TextView>(ViewIds.productBrand).text =
                product.brand
            val imageUrl = product.photo.url
            // Both drawables depend on connectivity at bind time. When offline, the row shows the
            // offline product image instead of the generic placeholder.
            val picassoRequest = Picasso.get()
                .load(imageUrl)
                .c(
                    if (NetworkUtils.isOnline(itemView.context)) R.drawable.placeholder else R.mipmap.offline_product_placeholder
                )
                .h(
                    if (!NetworkUtils.isOnline(itemView.context)) R.mipmap.offline_product_placeholder else R.drawable.placeholder
                )
            picassoRequest.into(productImage)
            itemView.findViewById<TextView>(ViewIds.gradeLabel).text =
                product.grade.display.label
            itemView.findViewById<ImageView>(ViewIds.gradeIcon)
                .setImageResource(product.grade.display.iconRes)

            itemView.findViewById<ImageView>(ViewIds.divider).setImageResource(R.drawable.divider)
            // Picasso loads the image asynchronously. The placeholders therefore go away before
            // the photo has arrived, and the drawables above fill the gap.
            showContent()
            // only products graded 50 or more can be opened
            itemView.setOnClickListener {
                if (product != null && product.grade.number.toInt() >= 50) {
                    if (listener != null) {
                        listener.onProductClick(product)
                    }
                }
            }
        }

        /**
         * Placeholders become INVISIBLE rather than GONE, so the row keeps the space they took up.
         */
        fun showContent() {
            itemView.findViewById<ShimmerLayout>(ViewIds.shimmerLayout)
                .o()
            itemView.findViewById<View>(ViewIds.placeholder1).visibility =
                View.INVISIBLE
            itemView.findViewById<View>(ViewIds.placeholder2).visibility =
                View.INVISIBLE
            itemView.findViewById<View>(ViewIds.placeholder3).visibility =
                View.INVISIBLE
            itemView.findViewById<ImageView>(ViewIds.productImage).visibility =
                View.VISIBLE
            itemView.findViewById<TextView>(ViewIds.productName).visibility =
                View.VISIBLE
            itemView.findViewById<TextView>(ViewIds.productBrand).visibility =
                View.VISIBLE
            itemView.findViewById<TextView>(ViewIds.gradeLabel).visibility =
                View.VISIBLE
        }

        /**
         * Resets the grade icon to the unknown drawable so a reused row does not briefly show the
         * previous product's grade.
         */
        fun showShimmer() {
            itemView.findViewById<ImageView>(ViewIds.productImage).visibility =
                View.INVISIBLE
            itemView.findViewById<TextView>(ViewIds.productName).visibility =
                View.INVISIBLE
            itemView.findViewById<TextView>(ViewIds.productBrand).visibility =
                View.INVISIBLE
            itemView.findViewById<TextView>(ViewIds.gradeLabel).visibility =
                View.INVISIBLE
            itemView.findViewById<ImageView>(ViewIds.gradeIcon)
                .setImageResource(R.drawable.round_unknown)
            itemView.findViewById<View>(ViewIds.placeholder1).visibility =
                View.VISIBLE
            itemView.findViewById<View>(ViewIds.placeholder2).visibility =
                View.VISIBLE
            itemView.findViewById<View>(ViewIds.placeholder3).visibility =
                View.VISIBLE
            itemView.findViewById<ShimmerLayout>(ViewIds.shimmerLayout)
                .n()
        }
    }

    /**
     * Called on a row tap, and only for products whose grade is at least 50.
     */
    interface OnProductClickListener {
        fun onProductClick(product: Product<*>)
    }
}
