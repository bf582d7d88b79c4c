/*
 * RecyclerView adapter for the favorites rows. FavActivity supplies a product list and a map from
 * product id to epoch milliseconds through setData, then notifies the adapter. Each row shows
 * name, brand, photo, grade label and icon, plus a relative time when the map has an entry for the
 * product. bind switches a row to its shimmer placeholder, fills the views, and then reveals the
 * content. Clicks go to OnProductClickListener, and removeProduct drops a single row by barcode
 * with an item-removed animation.
 */
package io.talvilia.android.Lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import date.DateFormatter;
import io.supercharge.shimmerlayout.ShimmerLayout;
import io.talvilia.android.Model.Product;
import io.talvilia.android.R;
import io.talvilia.android.Tools.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class FavAdapter extends RecyclerView.Adapter<FavAdapter.FavViewHolder> {
    /**
     * Both fields start empty so getItemCount and bind work before setData is first called.
     */
    private ArrayList<Product> products = new ArrayList<>();
    private HashMap<String, Long> timestamps = new HashMap<>();
    private OnProductClickListener clickListener;

    public FavAdapter(OnProductClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public FavAdapter.FavViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new FavViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.history_list_shimmer, parent, false));
    }

    @Override
    public void onBindViewHolder(FavAdapter.FavViewHolder holder, int position) {
        Product p = products.get(position);
        holder.bind(p, clickListener);
    }

    /**
     * Searches linearly for the first product whose id equals the barcode. Example: for rows [A,
     * B, C] and B's id, position becomes 1, the loop stops, and row 1 is removed. A null or
     * unknown barcode changes nothing, and the timestamps map is left untouched.
     */
    public void removeProduct(String barcode) {
        if (barcode == null) return;
        int position = -1;
        for (int i = 0; i < products.size() && position < 0; i++) {
            if (barcode.equals(products.get(i).getId())) position = i;
        }
        if (position < 0) return;
        products.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Stores the given references as they are without notifying, so the caller must notify
     * afterwards, as showFavorites does.
     */
    public void setData(ArrayList<Product> products, HashMap<String, Long> timestamps) {
        this.products = products;
        this.timestamps = timestamps;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * An inner class so bind can read the adapter's timestamps map.
     */
    class FavViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView brandView;
        ImageView imageView;
        TextView gradeView;
        ImageView roundView;
        ImageView dividerView;
        TextView timeView;
        ImageView clockView;

        View shimmerImage;
        View shimmerName;
        View shimmerBrand;
        ShimmerLayout shimmerLayout;

        public FavViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_product_name);
            brandView = itemView.findViewById(R.id.item_product_brand);
            imageView = itemView.findViewById(R.id.item_product_image);
            gradeView = itemView.findViewById(R.id.item_product_grade);
            roundView = itemView.findViewById(R.id.item_product_round);
            dividerView = itemView.findViewById(R.id.item_divider);
            timeView = itemView.findViewById(R.id.item_timeago);
            clockView = itemView.findViewById(R.id.item_clock);

            shimmerImage = itemView.findViewById(R.id.shimmer_product_image);
            shimmerName = itemView.findViewById(R.id.shimmer_product_name);
            shimmerBrand = itemView.findViewById(R.id.shimmer_product_brand);
            shimmerLayout = itemView.findViewById(R.id.shimmer_view_container);
        }

        /**
         * Alpha is reset to 1 because holders are recycled. Every step runs synchronously, so the
         * shimmer shown at the start is hidden again by showContent within the same call.
         */
        public void bind(final Product product, final OnProductClickListener listener) {
            showPlaceholder();
            imageView.setAlpha(1f);
            nameView.setAlpha(1f);
            brandView.setAlpha(1f);
            gradeView.setAlpha(1f);

            nameView.setText(product.getName());
            brandView.setText(product.getBrand());
            final Context context = imageView.getContext();
            Picasso.get()
                    .load(product.getPhoto().getUrl())
                    .placeholder(NetworkUtils.isOnline(context) ?
                            R.drawable.placeholder :
                            R.mipmap.offline_product_placeholder)
                    .error(NetworkUtils.isOnline(context) ?
                            R.drawable.placeholder :
                            R.mipmap.offline_product_placeholder)
                    .into(imageView);

            gradeView.setText(product.getGrade().getCategory().getLabelResId());
            // This replaces the round_unknown icon that showPlaceholder set.
            roundView.setImageResource(product.getGrade().getCategory().getIconResId());
            dividerView.setImageResource(R.drawable.divider);

            showContent();
            // The listener is set again on each bind so a recycled row reports the product it
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onProductClick(product);
                    }
                }
            });

            // Rows without an entry, such as every row in the offline list that gets an empty map,
            // use INVISIBLE rather than GONE, which keeps their layout space so rows line up.
            if(timestamps != null && timestamps.containsKey(product.getId())) {
                String timeAgo = DateFormatter.format(timestamps.get(product.getId()));
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(timeAgo);
                clockView.setVisibility(View.VISIBLE);
            } else {
                timeView.setVisibility(View.INVISIBLE);
                clockView.setVisibility(View.INVISIBLE);
            }
        }

        public void showContent() {
            shimmerLayout.stopShimmerAnimation();

            shimmerImage.setVisibility(View.INVISIBLE);
            shimmerName.setVisibility(View.INVISIBLE);
            shimmerBrand.setVisibility(View.INVISIBLE);

            imageView.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.VISIBLE);
            brandView.setVisibility(View.VISIBLE);
            gradeView.setVisibility(View.VISIBLE);
        }

        public void showPlaceholder() {
            // Grade is hidden, but it has no shimmer counterpart, and the round icon stays visible
            // and is set to the unknown drawable.
            imageView.setVisibility(View.INVISIBLE);
            nameView.setVisibility(View.INVISIBLE);
            brandView.setVisibility(View.INVISIBLE);
            gradeView.setVisibility(View.INVISIBLE);
            roundView.setImageResource(R.drawable.round_unknown);

            shimmerImage.setVisibility(View.VISIBLE);
            shimmerName.setVisibility(View.VISIBLE);
            shimmerBrand.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmerAnimation();
        }
    }

    /**
     * Implemented by FavActivity, which opens a detail screen for the tapped product.
     */
    public interface OnProductClickListener {
        void onProductClick(Product p);
    }
}
