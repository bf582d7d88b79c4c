/*
 * Shows a replaceable list of products as cards, filling each with name, brand, an image loaded
 * with Picasso, and grade details. setProducts swaps the whole list and redraws every row. Each
 * tap goes through a ProductClickListener built from the listener and the product. Card width and
 * edge margins come from setItemDimensions. Until that call itemWidth stays -1, and cards keep the
 * width set by the layout.
 */
package io.talvilia.android.ProductDetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import io.talvilia.android.Model.Product
import io.talvilia.android.R
import io.talvilia.android.Tools.NetworkUtils

class RecommendationAdapter internal constructor(private val listener: ProductSelectionListener) : RecyclerView.Adapter<RecommendationAdapter.RecommendationViewHolder>() {
    /**
     * -1.0 marks the width as unset, and bind checks for that value before resizing.
     */
    private var itemWidth: Double
    private var itemMargin: Int
    val products: MutableList<Product<*>>
    override fun onBindViewHolder(holder: RecommendationViewHolder, position: Int) {
        holder.bind(position, products[position], listener)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendationViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.product_details_recommendation_item, parent, false)
        return RecommendationViewHolder(view)
    }

    override fun getItemCount(): Int {
        return products.size
    }

    fun setProducts(products: List<Product<*>>) {
        this.products.clear()
        this.products.addAll(products)
        notifyDataSetChanged()
    }

    fun setItemDimensions(width: Double, margin: Int) {
        // Each item takes 4/5 of the given width
        itemWidth = 4 * width / 5
        itemMargin = margin
    }

    fun interface ProductSelectionListener {
        fun onProductSelected(product: Product<*>?)
    }


    inner class RecommendationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(position: Int, product: Product<*>, listener: ProductSelectionListener) {
            val cardContainer = itemView.findViewById<CardView>(R.id.reco_card_main_container)
            // Cards are resized only after setItemDimensions has replaced the -1 sentinel.
            if (itemWidth > -1) {
                val params = cardContainer.layoutParams as RecyclerView.LayoutParams
                params.width = itemWidth.toInt()
                // Only the first card gets a start margin and only the last gets an end margin.
                // With margin 16 and three items, the margins are (16,0), (0,0) and (0,16). A
                // single item gets both.
                val start = if (position == 0) itemMargin else 0
                val end = if (position == products.size - 1) itemMargin else 0
                params.setMargins(start, 0, end, 0)
                cardContainer.layoutParams = params
            }

            (itemView.findViewById(R.id.productName) as TextView).setText(product.name)
            val context = (itemView.findViewById(R.id.productImage) as ImageView).getContext()
            // Connectivity is checked at bind time. When offline, both the placeholder and the
            // error image are the offline placeholder.
            Picasso
                    .get()
                    .load(product.photo.url)
                    .placeholder(if (NetworkUtils.isOnline(context)) R.drawable.placeholder else R.mipmap.offline_product_placeholder)
                    .error(if (!NetworkUtils.isOnline(context)) R.mipmap.offline_product_placeholder else R.drawable.placeholder)
                    .into(itemView.findViewById<View>(R.id.productImage) as ImageView)
            (itemView.findViewById(R.id.productBrand) as TextView).setText(product.brand)
            (itemView.findViewById<View>(R.id.productIcon) as ImageView).setImageResource(R.drawable.round_unknown)
            // A null grade clears the grade and category text, and the icon keeps the
            // round_unknown image set just above. A grade number of 72 shows as "72/100".
            val grade = product.grade
            if (grade != null) {
                (itemView.findViewById(R.id.productGrade) as TextView).text = "${grade.number}${"/"}${"100"}"
                (itemView.findViewById(R.id.productCategory) as TextView).setText(grade.category.labelResId)
                (itemView.findViewById(R.id.productIcon) as ImageView).setImageResource(grade.category.iconResId)
            } else {
                (itemView.findViewById(R.id.productGrade) as TextView).text = ""
                (itemView.findViewById(R.id.productCategory) as TextView).text = ""
            }

            // Row taps forward the bound product to the listener given to the constructor.
            itemView.setOnClickListener(ProductClickListener(listener, product))
        }

    }

    init {
        // The list starts empty and the width starts at the -1 sentinel, so getItemCount is 0
        // until setProducts runs.
        products = ArrayList()
        itemWidth = -1.0
        itemMargin = 0
    }

    companion object {
        @JvmStatic
        fun handleClick(listener: ProductSelectionListener, product: Product<*>?, v: View) = listener.onProductSelected(product)
    }
}
