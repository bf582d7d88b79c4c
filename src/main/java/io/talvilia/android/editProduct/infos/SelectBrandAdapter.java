/*
 * Shows ProductBrand items as rows of brand names and reports a tapped row's brand to the
 * BrandSelectionListener given at construction. Data comes from setItems, and each row is inflated
 * from cosmetic_brand_item. The click handler is replaced on every bind, so a recycled row reports
 * the brand it currently shows.
 */
package io.talvilia.android.editProduct.infos;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.talvilia.android.Model.ProductBrand;
import io.talvilia.android.R;

import java.util.ArrayList;

public class SelectBrandAdapter extends RecyclerView.Adapter<SelectBrandAdapter.BrandViewHolder> {

    /**
     * Null until setItems is first called; getItemCount treats that as an empty list.
     */
    private ArrayList<ProductBrand> items;
    private BrandSelectionListener listener;

    public SelectBrandAdapter(BrandSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BrandViewHolder holder, int position) {
        ProductBrand item = items.get(position);
        holder.bind(item);
    }

    @Override
    public BrandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView adds the row to itself.
        View itemView = layoutInflater.inflate(R.layout.cosmetic_brand_item, parent, false);
        return new BrandViewHolder(itemView);
    }

    /**
     * Stores the list reference as given and makes no notify call, so the displayed rows change
     * only once the adapter is told to refresh.
     */
    public void setItems(ArrayList<ProductBrand> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Non-static so that row clicks can reach the adapter's listener field.
     */
    class BrandViewHolder extends RecyclerView.ViewHolder {

        TextView name;

        public BrandViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.brand_name);
        }

        public void bind(ProductBrand brand) {
            name.setText(brand.getName());

            itemView.setOnClickListener(view -> notifyBrandSelected(brand, view));
        }

        private void notifyBrandSelected(ProductBrand brand, View view) {
            listener.onBrandSelected(brand);
        }
    }

    public interface BrandSelectionListener {

        void onBrandSelected(ProductBrand brand);
    }
}
