/*
 * Binds a product list to rows inflated from product_grade_item. Each holder looks up its four
 * views once, and onBindViewHolder fills them for a position. setProducts replaces the list
 * without notifying the RecyclerView, so rows change only once the caller triggers a notify.
 */
package gradelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import io.talvilia.android.Model.Product;
import io.talvilia.android.R;
import io.talvilia.android.Tools.Tools;

/**
 * Rows of the products of one grade: picture, name, brand and grade.
 */
public class ProductGradeAdapter extends RecyclerView.Adapter<ProductGradeAdapter.ProductViewHolder> {
    private final Context context;
    private ArrayList<Product> products;

    public ProductGradeAdapter(Context context, ArrayList<Product> products) {
        this.context = context;
        this.products = products;
    }

    public void setProducts(ArrayList<Product> products) {
        this.products = products;
    }

    public Product getProduct(int position) {
        // Returns null for a null list or for any position outside 0 to size-1, for example -1 or
        // size itself.
        return products != null && position >= 0 && position < products.size() ? products.get(position) : null;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductViewHolder(LayoutInflater.from(context).inflate(R.layout.product_grade_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        // Not bounds-checked like getProduct; the RecyclerView binds only positions below
        // getItemCount.
        Product product = products.get(position);
        holder.name.setText(product.getName());
        holder.brand.setText(product.getBrand());
        // When a product has no grade, the grade image keeps whatever the recycled row showed
        // before.
        if (product.getGrade() != null) {
            holder.grade.setImageResource(product.getGrade().getCategory().getIconResId());
        }
        Tools.loadImageWithFallback(holder.image, product.getPhoto().getUrl(), product.getPhoto().getLargeUrl(), product);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown instead of failing.
        return products == null ? 0 : products.size();
    }

    static class ProductViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView brand;
        final ImageView grade;

        ProductViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.product_image);
            name = itemView.findViewById(R.id.product_name);
            brand = itemView.findViewById(R.id.product_brand);
            grade = itemView.findViewById(R.id.product_grade);
        }
    }
}
