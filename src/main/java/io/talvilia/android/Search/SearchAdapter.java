/*
 * Fills a RecyclerView with an optional history block, a results block and an optional trailing
 * offline disclaimer. It uses view type 0 for section headers, 1 for the disclaimer and 2 for
 * product rows. Callers set the lists with setHistory and setResults and must then call
 * updateHeaderCount, which nothing here calls, before counts or types are read. getItemCount and
 * getItemViewType derive the layout from the cached counts and showDisclaimer, and
 * onBindViewHolder maps each product row's position back to an index in history or results.
 * Product taps and retry taps go to the SearchListener given at construction.
 */
package io.talvilia.android.Search;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import io.talvilia.android.Model.GradeCategory;
import io.talvilia.android.Model.ProductInterface;
import io.talvilia.android.Model.ProductLight;
import io.talvilia.android.R;
import io.talvilia.android.Tools.NetworkUtils;

import java.util.ArrayList;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {

    /**
     * Either list may be null; the matching count field then holds 0.
     */
    private ArrayList<ProductInterface> history, results;
    private Context context;
    /**
     * historyCount and resultCount change only in their setters, and headerCount changes only in
     * updateHeaderCount.
     */
    private int historyCount = 0;
    private int resultCount = 0;
    private int headerCount = 0;
    private boolean showDisclaimer = false;
    private SearchListener listener;

    public SearchAdapter(SearchListener listener) {
        this.listener = listener;
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for the connectivity checks in ProductViewHolder.bind, which choose the image
        // placeholders.
        context = parent.getContext();
        if(viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_header_item, parent, false);
            return new SearchAdapter.HeaderViewHolder(view);
        }
        else if(viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_offline_disclaimer, parent, false);
            return new SearchAdapter.DisclaimerViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_list_shimmer, parent, false);
            return new SearchAdapter.ProductViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        if(holder.getItemViewType() == 0) {
            ((HeaderViewHolder) holder).bind(position);

        } else if (holder.getItemViewType() == 1) {
            ((DisclaimerViewHolder) holder).bindRetryListener();
        } else {
            // If there are headers, compute the actual data index.
            int dataIndex = position;
            switch (headerCount) {
                case 0:
                    // No header is displayed, index is 1:1 with adapter position.
                    dataIndex = position;
                    break;
                case 1:
                    // Position 0 is a header; positions 1..N are data rows.
                    dataIndex = (position > 0) ? position - 1 : 0;
                    break;
                case 2:
                    // Position 0 is the history header, positions 1..historyCount are history rows,
                    // then position historyCount+1 is the second header, and positions historyCount+2..N are results.
                    if (position > 0 && position <= historyCount) {
                        dataIndex = position - 1; // history row
                    } else if (position > historyCount) {
                        dataIndex = position - 2; // skip both headers
                    } else {
                        dataIndex = position; // this is the first header
                    }
                    break;
            }

            // With historyCount 2, 5 results and headerCount 2, position 2 gives dataIndex 1 and
            // so history.get(1). Position 4 gives dataIndex 2 and so results.get(0), and position
            // 8 reaches results.get(4).
            ProductInterface product = (dataIndex >= historyCount) ? results.get(dataIndex - historyCount) : history.get(dataIndex);
            boolean showDivider = true;
            // The row just before the disclaimer hides its divider; the bounds check keeps
            // position + 1 inside the list.
            if (position + 1 < getItemCount() && getItemViewType(position + 1) == 1)
                showDivider = false;
            ((ProductViewHolder) holder).bind(product, listener, showDivider);
        }
    }

    /**
     * Counts a history header whenever history has rows, and a second header only when results
     * outnumber history rows. For example, 2 history items and 5 results give 2, 2 history items
     * and 1 result give 1, and empty history gives 0.
     */
    public void updateHeaderCount() {
        headerCount = 0;
        if (historyCount > 0) headerCount++;
        if (historyCount > 0 && results != null && results.size() > historyCount) headerCount++;
    }

    /**
     * headerCount is not recomputed here, so updateHeaderCount must run afterwards for header
     * positions to line up.
     */
    public void setHistory(ArrayList<ProductInterface> products){
        this.history = products;
        this.historyCount = history != null ? this.history.size() : 0;
    }

    public void setShowDisclaimer(boolean show) {
        this.showDisclaimer = show;
    }

    /**
     * As with setHistory, headerCount stays stale until updateHeaderCount runs.
     */
    public void setResults(ArrayList<ProductInterface> results) {
        this.results = results;
        this.resultCount = this.results != null ? this.results.size() : 0;
    }

    @Override
    public int getItemCount() {
        // With 2 history items, 5 results, 2 headers and the disclaimer shown, this returns 10.
        return (results == null ? 0 : results.size()) + headerCount + historyCount + (showDisclaimer ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final position passes this test, so the disclaimer is the last row; with the
        // counts above it sits at position 9.
        if (showDisclaimer && position >= headerCount + historyCount + resultCount) {
            return 1;
        }
        switch (headerCount) {
            case 0:
                return 2;
            case 1:
                return position == 0 ? 0 : 2;
            case 2:
                // The second header comes right after the last history row, for example at
                // position 3 when there are 2 history items.
                return (position == 0 || position == historyCount + 1) ? 0 : 2;
            default:
                return 2;
        }
    }

    class SearchViewHolder extends RecyclerView.ViewHolder {

        public SearchViewHolder(View itemView) {
            super(itemView);
        }
    }

    class HeaderViewHolder extends SearchViewHolder {

        TextView titleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.header_name);
        }

        public void bind(int position) {
            // Only the header at position 0 gets the history title; the header between history and
            // results gets the other title.
            titleView.setText(position== 0 ? R.string.search_header_history : R.string.search_header_other);
        }
    }

    class ProductViewHolder extends SearchViewHolder {

        TextView nameView;
        TextView brandView;
        ImageView imageView;
        TextView gradeView;
        ImageView roundView;
        View processingLabel;

        public ProductViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_product_name);
            brandView = itemView.findViewById(R.id.item_product_brand);
            imageView = itemView.findViewById(R.id.item_product_image);
            gradeView = itemView.findViewById(R.id.item_product_grade);
            roundView = itemView.findViewById(R.id.item_product_round);
            processingLabel = itemView.findViewById(R.id.item_processing_label);
        }

        public void bind(final ProductInterface product, final SearchListener listener, boolean showDivider) {
            // A null product leaves a recycled row showing whatever it was last bound to.
            if(product == null) return;
            nameView.setText(product.getName());
            brandView.setText(product.getBrand());

            // ProductLight highlight strings are parsed as HTML and, when present, replace the
            // plain name and brand set above.
            if (product instanceof ProductLight) {
                ProductLight livePro = (ProductLight) product;
                if (livePro.getHighlightName() != null)
                    nameView.setText(Html.fromHtml(livePro.getHighlightName()));
                if (livePro.getHighlightBrand() != null)
                    brandView.setText(Html.fromHtml(livePro.getHighlightBrand()));
            }

            // The placeholder and the error image both follow connectivity: when offline both use
            // the offline product placeholder, and when online both use the regular placeholder.
            Picasso.get()
                    .load(product.getPhoto().getUrl())
                    .placeholder(NetworkUtils.isOnline(context)
                            ? R.drawable.placeholder
                            : R.mipmap.offline_product_placeholder)
                    .error(!NetworkUtils.isOnline(context)
                            ? R.mipmap.offline_product_placeholder
                            : R.drawable.placeholder)
                    .into(imageView);
            // A processing product shows only its processing label; otherwise the grade text and
            // icon are shown instead.
            processingLabel.setVisibility(product.isProcessing() ? View.VISIBLE : View.INVISIBLE);
            gradeView.setVisibility(product.isProcessing() ? View.INVISIBLE : View.VISIBLE);
            roundView.setVisibility(product.isProcessing() ? View.INVISIBLE : View.VISIBLE);

            // Without a grade, the row shows the NoGrade label and icon.
            if(product.getGrade() != null) {
                gradeView.setText(product.getGrade().getCategory().getLabelResId());
                roundView.setImageResource(product.getGrade().getCategory().getIconResId());
            } else {
                gradeView.setText(GradeCategory.NoGrade.getLabelResId());
                roundView.setImageResource(GradeCategory.NoGrade.getIconResId());
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener fires only when the product has a grade whose number is not -1;
                    // taps on any other row are ignored.
                    if(product.getGrade() != null && (product.getGrade() == null || product.getGrade().getNumber() != -1)) {
                        listener.onProductClick(product);
                    }
                }
            });

            // Looked up on every bind; showDivider is false only for the row just before the
            // disclaimer.
            View v = itemView.findViewById(R.id.item_divider);
            v.setVisibility(showDivider ? View.VISIBLE : View.INVISIBLE);
        }
    }

    class DisclaimerViewHolder extends SearchViewHolder {

        Button retryButton;

        public DisclaimerViewHolder(View itemView) {
            super(itemView);
            retryButton = itemView.findViewById(R.id.retry_btn);
        }

        /**
         * Static entry point used by RetryClickListener; it forwards to the private retry method
         * of the given holder.
         */
        public static void onRetryClick(DisclaimerViewHolder holder, View view) {
            holder.retry(view);
        }

        /**
         * Runs on every bind of the disclaimer row and replaces any earlier listener.
         */
        public void bindRetryListener() {
            retryButton.setOnClickListener(new RetryClickListener(this));
        }

        private void retry(View view) {
            // With a null adapter listener, retry taps do nothing.
            if(listener != null) {
                listener.onRetryRequested();
            }
        }
    }

    public interface SearchListener {
        void onProductClick(ProductInterface product);
        void onRetryRequested();
    }

}
