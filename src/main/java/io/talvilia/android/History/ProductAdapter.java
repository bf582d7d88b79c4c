/*
 * Binds a Firestore query of scanned products to a RecyclerView, with one extra loader row after
 * the last product. Each product row starts as a shimmer placeholder. It is then filled from the
 * productsById cache, from the offline provider when the device is offline, or from a Firestore
 * snapshot listener that is attached only while the row is on screen. All rows share one list of
 * selected scanned ids. A click opens the product while nothing is selected and toggles selection
 * otherwise. The loader row shows progress, or an offer to lift the product limit once the list is
 * full.
 */
package io.talvilia.android.History;

import app.history.adapter.ScanLogAdapter;
import adapter.StopLoadingRunnable;
import app.offline.OfflineRepository;
import app.realm.OfflineProductProvider;
import app.presentation.OfflinePictureLoader;
import app.presentation.ProductRepository;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.supercharge.shimmerlayout.ShimmerLayout;
import io.talvilia.android.Core.ProductTracker;
import io.talvilia.android.Model.Product;
import io.talvilia.android.Model.ProductTag;
import io.talvilia.android.Model.UnknownProduct;
import io.talvilia.android.R;
import io.talvilia.android.Tools.AppPreferences;
import io.talvilia.android.Tools.NetworkUtils;
import io.talvilia.android.Tools.ResultCallback;
import io.talvilia.android.Tools.Tools;
import io.talvilia.android.Tools.AnimationTools;
import io.talvilia.android.network.ScanLogFetcher;

import date.DateFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Position i below getProductCount() is a product row; the single position after them is the
 * loader row.
 */
public class ProductAdapter extends ScanLogAdapter<ProductAdapter.BaseViewHolder> {

    // Constants
    private static final String TAG = "ProductAdapter";

    /**
     * Receives selection events. Started and cleared fire on the 0→1 and 1→0 transitions of the
     * selection count, and count changes are reported after every toggle.
     */
    public interface SelectionListener {
        void onProductClick(Product product);

        void onSelectionCountChanged(int selectionCount);

        void onSelectionStarted();

        void onSelectionCleared();
    }

    private ProductTracker.DetailsListener detailsListener;
    private SelectionListener selectionListener;
    private ProductRepository productMapper;
    private OfflineProductProvider productFetcher;
    private OfflineRepository scanStats;
    private Context context;

    /**
     * Products already built, keyed by the scanned document id, so rebinding a recycled row can
     * skip the lookup.
     */
    private HashMap<String, Product> productsById = new HashMap<>();

    /**
     * Scanned ids of the selected rows, kept in the order they were selected; an empty list means
     * selection mode is off.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();

    private boolean loading = false;

    private Handler handler = new Handler();

    /**
     * Stays null until the first loader bind, which reads it from the premium cache preference.
     */
    private Boolean hasMore = null;
    private Boolean showUnlimited = false;

    /**
     * Scheduled 4000 ms after loading turns on and cancelled when loading turns off.
     */
    private Runnable hideLoaderTask = new StopLoadingRunnable(this);

    private enum ViewType {
        item,
        loader
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Static entry point, so code that holds only the adapter reference can end loading.
     */
    public static void stopLoadingFromTask(ProductAdapter adapter) {
        adapter.stopLoading();
    }

    /**
     * Acts only while loading, so it never triggers a needless notify of the loader row.
     */
    private void stopLoading() {
        if (loading) {
            setLoading(false);
        }
    }

    /**
     * Removes the cached product only after the base class removed the scan, and returns true only
     * if a cached entry matched too; returning right after the remove keeps the loop from touching
     * the map once it has changed.
     */
    @Override
    public boolean removeScannedSnap(String scannedId) {
        if (super.removeScannedSnap(scannedId)) {
            for (Map.Entry<String, Product> pair : productsById.entrySet()) {
                if (scannedId.equals(pair.getValue().getScannedId())) {
                    productsById.remove(pair.getKey());
                    return true;
                }
            }
        }
        return false;
    }

    class ProductViewHolder extends BaseViewHolder {

        TextView productName;
        TextView productBrand;
        ImageView productImage;
        TextView productGrade;
        TextView processingLabel;
        TextView productWarning;
        ImageView productRoundIcon;
        TextView timeAgoText;
        ImageView clockIcon;
        ImageView dividerIcon;

        View shimmerImage;
        View shimmerName;
        View shimmerBrand;
        ShimmerLayout shimmerContainer;

        /**
         * Firestore reference to the product document, read from the scanned document's "product"
         * field.
         */
        private DocumentReference productRef;

        // Product currently shown by this row, checked when an async lookup returns
        private Product boundProduct;

        // Registered only when visible (lazy attach)
        private ListenerRegistration listenerRegistration;
        // Stores pending listener until attach
        private EventListener<DocumentSnapshot> pendingListener;

        /**
         * Removes any earlier registration first, so a row holds at most one live listener;
         * nothing is registered when bindDocument left no pending listener.
         */
        private void startListening() {
            stopListening(); // safety
            if (pendingListener != null) {
                listenerRegistration = productRef.addSnapshotListener(pendingListener);
            }
        }

        private void stopListening() {
            if (listenerRegistration != null) {
                listenerRegistration.remove();
            }
        }

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            productName = itemView.findViewById(R.id.item_product_name);
            productBrand = itemView.findViewById(R.id.item_product_brand);
            productImage = itemView.findViewById(R.id.item_product_image);
            productGrade = itemView.findViewById(R.id.item_product_grade);
            processingLabel = itemView.findViewById(R.id.item_processing_label);
            productWarning = itemView.findViewById(R.id.item_product_warning);
            productRoundIcon = itemView.findViewById(R.id.item_product_round);
            timeAgoText = itemView.findViewById(R.id.item_timeago);
            clockIcon = itemView.findViewById(R.id.item_clock);
            dividerIcon = itemView.findViewById(R.id.item_divider);

            shimmerImage = itemView.findViewById(R.id.shimmer_product_image);
            shimmerName = itemView.findViewById(R.id.shimmer_product_name);
            shimmerBrand = itemView.findViewById(R.id.shimmer_product_brand);
            shimmerContainer = itemView.findViewById(R.id.shimmer_view_container);

            itemView.setTag(false);
        }

        /**
         * Fills the row from a built product; a null product leaves the row as it is, which may
         * still be the placeholder.
         */
        public void bindProduct(final Product product, final SelectionListener listener) {

            if (product == null) {
                return;
            }
            // Recorded before the async recall lookup so its callback can tell whether the row was
            // rebound meanwhile.
            boundProduct = product;

            // The "few seconds ago" text stays only when the product has no date.
            timeAgoText.setText(itemView.getContext().getString(R.string.few_seconds_ago));
            if (product.getDate() != null) {
                timeAgoText.setText(DateFormatter.format(product.getDate().getTime()));
            }

            if (product.getName().isEmpty()) {
                productName.setText(R.string._unknown_product);
            } else {
                productName.setText(product.getName());
            }
            productBrand.setText(product.getBrand());

            // A product still processing shows the processing label in place of the grade and
            // round icon.
            if (product.isProcessing()) {
                processingLabel.setVisibility(View.VISIBLE);
                productGrade.setVisibility(View.INVISIBLE);
                productRoundIcon.setVisibility(View.INVISIBLE);
            } else {
                processingLabel.setVisibility(View.INVISIBLE);
                productGrade.setVisibility(View.VISIBLE);
                productRoundIcon.setVisibility(View.VISIBLE);
            }

            // Image order: the locally stored picture first; if none is shown, Picasso loads the
            // photo URL; if that fails and offline pictures are on, it retries from the product's
            // local image path, with the placeholder on every failure.
            final int placeholder = Tools.getPlaceholderResource(context, product);
            OfflinePictureLoader offlinePictureLoader = new OfflinePictureLoader(context, product.getId());
            boolean picturedisplayed = offlinePictureLoader.displayImage(productImage);
            if (!picturedisplayed) {
                Picasso.get().load(product.getPhoto().getUrl())
                        .placeholder(placeholder)
                        .error(placeholder)
                        .into(productImage, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(Exception e) {
                                if(AppPreferences.isOfflinePicsEnabled(context) || AppPreferences.isOfflinePicsAutoEnabled(context)){
                                    Picasso.get().load(product.getImagePath(context))
                                            .placeholder(placeholder)
                                            .error(placeholder)
                                            .into(productImage);
                                }
                            }
                        });
            }
            productGrade.setText(product.getGrade().getCategory().getLabelResId());
            productRoundIcon.setImageResource(product.getGrade().getCategory().getIconResId());
            clockIcon.setImageResource(R.mipmap.icon_timeago);
            // Hides the shimmer and shows the content views.
            showProductContent(product);

            // Hidden before the lookup so a recycled row does not keep the previous product's
            // recall warning.
            productWarning.setVisibility(View.INVISIBLE);
            ProductTag.getProductRecallTags(product, new ResultCallback<List<ProductTag>>() {
                @Override
                public void onSuccess(List<ProductTag> result) {
                    // Comparing by reference drops results for a product this row no longer shows.
                    if (result == null || result.isEmpty() || boundProduct != product) {
                        return;
                    }
                    if (productWarning != null) {
                        // Only the first recall tag is shown, and it replaces the grade and
                        // processing indicators.
                        productWarning.setText(result.get(0).getTitle());
                        productWarning.setVisibility(View.VISIBLE);
                        processingLabel.setVisibility(View.INVISIBLE);
                        productGrade.setVisibility(View.INVISIBLE);
                        productRoundIcon.setVisibility(View.INVISIBLE);
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With nothing selected a tap opens the product; once any row is selected,
                    // taps extend or shrink the selection.
                    if (selectedIds.size() == 0) {
                        if (listener != null) listener.onProductClick(product);
                    } else {
                        toggleSelection(product);
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    toggleSelection(product);
                    return true;
                }
            });

            // Restores the mark without animation, since this is a bind and not a user action.
            updateSelectionMark(selectedIds.contains(product.getScannedId()), false);
        }

        /**
         * Resets the row to the placeholder and clears boundProduct, so late async results meant
         * for the row's previous product are ignored.
         */
        public void bindDocument(@NonNull DocumentSnapshot scanned,
                                 OfflineProductProvider productProvider,
                                 final SelectionListener listener,
                                 Boolean hasOfflineData) {

            showPlaceholder();
            boundProduct = null;

            productRef = scanned.getDocumentReference("product");
            // Without a product reference the row keeps its placeholder and no listener will be
            // attached.
            if (productRef == null) {
                pendingListener = null;
                return;
            }

            dividerIcon.setImageResource(R.drawable.divider);

            pendingListener = null;
            // A cached, known product is bound at once with no listener; an unknown cached product
            // is fetched again.
            if (productsById.containsKey(scanned.getId())
            && !productsById.get(scanned.getId()).isUnknown()) {
                bindProduct(productsById.get(scanned.getId()), listener);
            } else {
                // The offline path runs only when offline, premium cache is on and offline mode is
                // on. For a path such as "products/abc", indexOf('/') is 8 and substring(9) gives
                // "abc".
                if (!NetworkUtils.isOnline(itemView.getContext()) &&
                        AppPreferences.isCachePremium(itemView.getContext()) &&
                        AppPreferences.isOfflineEnabled(itemView.getContext())) {

                    // The document path is "collection/id"; keep only the id
                    String productId = productRef.getPath().substring(productRef.getPath().indexOf('/') + 1);
                    // hasOfflineData is true when the offline store holds at least one product;
                    // otherwise the provider is not asked.
                    if (hasOfflineData) {
                        productProvider.loadProduct(productId, new ResultCallback<Product<?>>() {
                            @Override
                            public void onSuccess(Product<?> product) {
                                // Null and UnknownProduct results are dropped; the bind is posted
                                // to itemView so it runs on the view's thread.
                                if (product != null && !(product instanceof UnknownProduct)) {

                                    itemView.post(() -> applyProduct(product, listener));
                                }
                            }

                            private void applyProduct(Product product, final SelectionListener listener) {
                                bindProduct(product, listener);
                            }
                        });
                    }
                }
                // The listener is also created on the offline path; it stays pending until the row
                // is attached to the window.
                pendingListener = new FirestoreSnapshotListener(this, scanned, listener);
            }
        }

        /**
         * Builds the product from the scanned and product snapshots, then caches it and binds the
         * row. An error or a null product leaves both the row and the cache unchanged.
         */
        void onProductLoaded(
                @NonNull DocumentSnapshot scanned,
                final SelectionListener listener,
                @Nullable DocumentSnapshot productSnapshot,
                @Nullable FirebaseFirestoreException e) {
            String fromWhere = "Server";
            // Pending writes mean the snapshot reflects local changes not yet confirmed by the
            // server.
            if (productSnapshot != null && productSnapshot.getMetadata().hasPendingWrites()) {
                fromWhere = "Local";
            }
            Product product = productMapper.buildProduct(scanned, productSnapshot);
            if (e == null && product != null) {
                // Server data is always applied. Local data is applied only for a known product:
                // Local plus unknown gives contains() true and isUnknown() true, so the whole
                // condition is false and nothing is cached.
                if (!"Local".contains(fromWhere) || !product.isUnknown()) {
                    productsById.put(scanned.getId(), product);
                    bindProduct(product, listener);
                }
            }
        }

        /**
         * Reverses showPlaceholder; the grade appears only for products that are not processing.
         */
        public void showProductContent(Product product) {
            shimmerImage.setVisibility(View.INVISIBLE);
            shimmerName.setVisibility(View.INVISIBLE);
            shimmerBrand.setVisibility(View.INVISIBLE);
            shimmerContainer.stopShimmerAnimation();

            productImage.setVisibility(View.VISIBLE);
            productName.setVisibility(View.VISIBLE);
            productBrand.setVisibility(View.VISIBLE);

            productGrade.setVisibility(!product.isProcessing() ? View.VISIBLE : View.INVISIBLE);
            clockIcon.setVisibility(View.VISIBLE);
            clockIcon.setVisibility(View.VISIBLE);
            timeAgoText.setVisibility(View.VISIBLE);
        }

        /**
         * Hides the content views and starts the shimmer; the round icon falls back to the unknown
         * image until a product is bound.
         */
        public void showPlaceholder() {
            productImage.setVisibility(View.INVISIBLE);
            productName.setVisibility(View.INVISIBLE);
            productBrand.setVisibility(View.INVISIBLE);

            productGrade.setVisibility(View.INVISIBLE);
            clockIcon.setVisibility(View.INVISIBLE);
            clockIcon.setVisibility(View.INVISIBLE);
            timeAgoText.setVisibility(View.INVISIBLE);
            productWarning.setVisibility(View.INVISIBLE);
            productRoundIcon.setImageResource(R.drawable.round_unknown);

            shimmerImage.setVisibility(View.VISIBLE);
            shimmerName.setVisibility(View.VISIBLE);
            shimmerBrand.setVisibility(View.VISIBLE);

            shimmerContainer.startShimmerAnimation();
        }

        /**
         * Selection is keyed by scanned id, so the same product scanned twice is selected per
         * scan.
         */
        public void toggleSelection(Product product) {
            String scannedId = product.getScannedId();
            if (selectedIds.contains(scannedId)) {
                //unselecting
                selectedIds.remove(scannedId);
                if (selectedIds.size() == 0) {
                    //Last selected item removed
                    selectionListener.onSelectionCleared();
                }
            } else {
                //Selecting
                selectedIds.add(scannedId);
                if (selectedIds.size() == 1) {
                    //From none selected to one selected
                    selectionListener.onSelectionStarted();
                }
            }
            if (selectionListener != null) {
                selectionListener.onSelectionCountChanged(selectedIds.size());
            }
            // Animated here because the change comes from a user tap.
            updateSelectionMark(selectedIds.contains(scannedId), true);
        }

        /**
         * Looks the mark views up on each call; only the selected_mark view is animated, while the
         * "selected" view always switches directly.
         */
        public void updateSelectionMark(boolean selected, boolean animate) {
            View selectedMark = itemView.findViewById(R.id.selected_mark);
            if (animate) {
                if (selected) {
                    AnimationTools.show(selectedMark);
                } else {
                    AnimationTools.hideWithScale(selectedMark);
                }
            } else {
                selectedMark.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            }
            itemView.findViewById(R.id.selected).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);

        }
    }

    /**
     * Holds the single trailing row that shows progress or the unlimited offer.
     */
    class LoaderViewHolder extends BaseViewHolder {

        View progressView;
        View unlimitedView;

        public LoaderViewHolder(@NonNull View itemView) {
            super(itemView);
            progressView = itemView.findViewById(R.id.progress);
            unlimitedView = itemView.findViewById(R.id.unlimited_view);
        }

        /**
         * Forwards a tap on the unlimited offer to the details listener, if one was given.
         */
        private void onUnlimitedClick(View view) {
            if (detailsListener != null) {
                detailsListener.onUnlimitedRequested();
            }
        }

        /**
         * The offer shows only when not loading, hasMore is false, and the loader sits at index
         * PRODUCT_MAX, which means the list holds exactly PRODUCT_MAX products.
         */
        public void bindLoader(int position) {
            progressView.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
            showUnlimited = !loading && hasMore != null && !hasMore && position == ScanLogFetcher.PRODUCT_MAX;
            unlimitedView.setVisibility(showUnlimited ? View.VISIBLE : View.GONE);
            if (showUnlimited) {
                unlimitedView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onUnlimitedClick(v);
                    }
                });
            }
        }
    }


    /**
     * Needs the query for the base adapter plus the listeners and data sources used by rows. The
     * context is not known until the first onCreateViewHolder.
     */
    public ProductAdapter(Query query, SelectionListener listener, ProductTracker.DetailsListener detailsListener,
                          ProductRepository productMapper, OfflineProductProvider productFetcher,
                          OfflineRepository scanStats) {
        super(query);
        this.selectionListener = listener;
        this.detailsListener = detailsListener;
        this.productMapper = productMapper;
        this.productFetcher = productFetcher;
        this.scanStats = scanStats;
    }

    /**
     * Clears the list in place before replacing it, so a list obtained earlier from getSelectedIds
     * is empty afterwards; every row is rebound so its mark resets.
     */
    public void clearSelection() {
        if (selectedIds != null) {
            selectedIds.clear();
        }
        selectedIds = new ArrayList<>();
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSelectionCleared();
        }
    }

    public int getProductCount() {
        return super.getItemCount();
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public ArrayList<String> getSelectedIds() {
        return selectedIds;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Product rows receive whether any offline products exist. hasMore is resolved here because it
     * needs the context, which onCreateViewHolder sets.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder.getItemViewType() == ViewType.item.ordinal()) {
            ((ProductViewHolder) holder).bindDocument(getSnapshot(position),
                    productFetcher,
                    selectionListener,
                    scanStats.getProductTotalSize() > 0);
        } else if (holder.getItemViewType() == ViewType.loader.ordinal()) {
            // Only the first loader bind reads the preference; later binds keep that value.
            if (hasMore == null) {
                hasMore = AppPreferences.isCachePremium(context);
            }
            ((LoaderViewHolder) holder).bindLoader(position);
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept for image loading and preference checks done by the rows.
        context = parent.getContext();
        if (viewType == ViewType.item.ordinal()) {
            return new ProductViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.history_list_shimmer, parent, false));
        } else {
            return new LoaderViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.history_list_item_loader, parent, false));
        }
    }

    /**
     * Attaching the pending snapshot listener here limits live Firestore listeners to rows on
     * screen.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        if (holder instanceof ProductViewHolder) {
            ((ProductViewHolder) holder).startListening();
        }
    }

    /**
     * Removing the registration here stops updates for rows that scrolled away.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        if (holder instanceof ProductViewHolder) {
            ((ProductViewHolder) holder).stopListening();
        }
    }

    /**
     * One more than the base count, for the loader row.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    /**
     * The loader row sits at index getProductCount(), so only that row is rebound. Turning loading
     * on replaces any earlier timeout with a fresh 4000 ms one.
     */
    public void setLoading(boolean loading) {
        Log.d(TAG, "ProductCount = " + getProductCount());
        if (this.loading != loading) {
            this.loading = loading;
            notifyItemChanged(getProductCount()); // Update last item

            if (this.loading) {
                handler.removeCallbacks(hideLoaderTask);
                handler.postDelayed(hideLoaderTask, 4000);
            } else {
                handler.removeCallbacks(hideLoaderTask);
            }
        }
    }

    /**
     * Only the position equal to the base item count is the loader, which is the last position
     * given the +1 in getItemCount.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == super.getItemCount()) {
            return ViewType.loader.ordinal();
        }
        return ViewType.item.ordinal();
    }

    protected void onListUpdated() {
        throw new AbstractMethodError();
    }
}
