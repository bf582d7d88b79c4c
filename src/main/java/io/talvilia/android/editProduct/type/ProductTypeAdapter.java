/*
 * Shows product categories as cards in a RecyclerView, backed by three parallel lists filled
 * through chained addCategory calls. Each bind sets the row's title, subtitle and icon and
 * attaches a ProductTypeClickListener holding that position. A tap on the card travels through
 * dispatchClick and onCategoryClicked to notifyListener, which reports the position to the
 * activity's OnItemClickedListener.
 */
package io.talvilia.android.editProduct.type;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.talvilia.android.R;

import java.util.ArrayList;

public class ProductTypeAdapter extends RecyclerView.Adapter<ProductTypeAdapter.ProductCategoryVH> {

    /**
     * addCategory keeps titles, subtitles and icons the same length; getItemCount uses titles, and
     * bind indexes all three with one position.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<String> subtitles = new ArrayList<>();
    private ArrayList<Integer> icons = new ArrayList<>();
    private final ProductTypeActivity.OnItemClickedListener onItemClickListener;

    public ProductTypeAdapter(ProductTypeActivity.OnItemClickedListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Static entry point that ProductTypeClickListener uses to reach the private click handling.
     */
    public static void dispatchClick(ProductTypeAdapter adapter, int position, View view) {
        adapter.onCategoryClicked(position, view);
    }

    private void onCategoryClicked(int position, View view) {
        notifyListener(position);
    }

    private void notifyListener(int position) {
        // If the constructor received a null listener, clicks do nothing.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClicked(position);
        }
    }

    /**
     * Appends one entry to each list and returns this for chaining. It does not notify observers,
     * so callers refresh the list after adding.
     */
    public ProductTypeAdapter addCategory(String title, String subtitle, int iconID) {
        titles.add(title);
        subtitles.add(subtitle);
        icons.add(iconID);
        return this;
    }

    @Override
    public void onBindViewHolder(ProductCategoryVH productCategoryVH, final int position) {
        productCategoryVH.bind(position);
        // A new listener is built on every bind, so the captured position matches the row just
        // bound.
        productCategoryVH.setItemClickListener(new ProductTypeClickListener(this, position));

    }


    @Override
    public ProductCategoryVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_product_preset_category_item, parent, false);
        return new ProductCategoryVH(v);
    }


    @Override
    public int getItemCount() {
        return titles.size();
    }


    public class ProductCategoryVH extends RecyclerView.ViewHolder {
        TextView title;
        TextView subtitle;
        ImageView icon;

        public ProductCategoryVH(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
            icon = itemView.findViewById(R.id.icon);
        }

        /**
         * Reads the enclosing adapter's lists; the position must be below getItemCount, or get
         * throws IndexOutOfBoundsException.
         */
        public void bind(int position) {
            this.title.setText(titles.get(position));
            this.subtitle.setText(subtitles.get(position));
            this.icon.setImageResource(icons.get(position));

        }

        public void setItemClickListener(View.OnClickListener listener) {
            // The listener is set on the card_view_container child, so only taps on that view are
            // reported, not taps elsewhere in the row.
            itemView.findViewById(R.id.card_view_container).setOnClickListener(listener);
        }
    }
}
