/*
 * Shows the signed-in user's favorite products as a list. onCreate builds the RecyclerView and
 * FavAdapter, then loadFavorites either attaches a Firestore snapshot listener on the user's
 * favorites document or, offline, shows the locally saved list. FavoritesListener hands each
 * resolved, sorted list back through showFavorites, which replaces the adapter data and toggles
 * the empty placeholder. Tapping a row opens a detail screen chosen by the product's grade. If
 * that screen returns OK with a barcode, the favorite is removed remotely first and from the
 * adapter afterwards.
 */
package io.talvilia.android.Lists;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;

import io.talvilia.android.Model.FoodProduct;
import io.talvilia.android.Model.Product;
import io.talvilia.android.ProductDetails.NoGradeActivity;
import io.talvilia.android.ProductDetails.ProductDetailActivity;
import io.talvilia.android.ProductDetails.UngradedProductActivity;
import io.talvilia.android.R;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.NetworkUtils;
import io.talvilia.android.Tools.ResultCallback;
import io.talvilia.android.network.FavServices;

import java.util.ArrayList;
import java.util.HashMap;

import app.presentation.CategoryRepository;
import app.presentation.ProductRepository;

public class FavActivity extends HiltComponentActivity implements FavAdapter.OnProductClickListener {
    /**
     * Non-null while a snapshot listener is attached. loadFavorites checks it to avoid attaching
     * twice, and onDestroy removes it.
     */
    private ListenerRegistration listenerRegistration;
    private FavAdapter adapter;
    /**
     * Package-private so FavoritesListener can hide it once a snapshot is handled or fails.
     */
    View loadingSpinner;
    /**
     * Set by FavActivityFieldInjector. ProductLoadCallback uses its toProduct to turn fetched
     * documents into Products.
     */
    ProductRepository productMapper;
    CategoryRepository categoryRepository;

    private void loadFavorites() {
        // Returning early keeps a repeated call from stacking a second listener that would deliver
        // every snapshot twice.
        if (listenerRegistration != null) return;
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Without a signed-in user there is no uid to build the path from, so nothing is loaded.
        if (user == null) return;
        if (NetworkUtils.isOnline(this)) {
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            // Reads the document "favorites" under users/<uid>/list. The listener fires for the
            // current state and again on every later change.
            listenerRegistration = db.collection("users/" + user.getUid() + "/list").document("favorites")
                    .addSnapshotListener(new FavoritesListener(this, db));
        } else {
            // Offline: show the locally saved favorites without timestamps
            showFavorites(FavServices.getFavorites(this), new HashMap<String, Long>());
            loadingSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until onCreate has created the adapter. The whole list is replaced, so a full
     * notifyDataSetChanged is used instead of per-item notifications.
     */
    final void showFavorites(ArrayList<Product> products, HashMap<String, Long> timestamps) {
        if (adapter != null) {
            adapter.setData(products, timestamps);
            adapter.notifyDataSetChanged();
            updateEmptyState();
        }
    }

    final void updateEmptyState() {
        View ph = findViewById(R.id.empty_ph);
        // The placeholder shows when there is no adapter or it has zero rows, and hides otherwise.
        ph.setVisibility(adapter == null || adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onProductClick(Product product) {
        // The forbidden reason is checked first, so it wins even over a non-negative grade.
        // Example: with no forbidden reason and a grade number of -1, the product goes to
        // UngradedProductActivity.
        if(product.getGrade().getForbiddenReason() != null){
            openDetails(NoGradeActivity.class, product);
        }
        else if (product.getGrade().getNumber() >=0) {
            openDetails(ProductDetailActivity.class, product);
        }
        else{
            openDetails(UngradedProductActivity.class, product);
        }

    }

    /**
     * Starts the detail screen with request code 1, which onActivityResult matches. FoodProduct
     * instances get FOOD_TYPE and all others get DEFAULT_TYPE.
     */
    public void openDetails(final Class activityClass, Product p) {
            final NavigationManager navigationManager = NavigationManager.getInstance();
            navigationManager
                    .putString("ARG_CALLER", "History")
                    .withTransitionType(2)
                    .setCloseMode(3)
                    .withProduct(p)
                    .withProductType(p instanceof FoodProduct ? ProductDetailActivity.FOOD_TYPE : ProductDetailActivity.DEFAULT_TYPE)
                    .startForResult(this,activityClass, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The "product" extra holds the barcode, and the row is removed only after the remote
        // removal succeeds.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // data may be null, for example when the detail screen set only a result code.
            String ean = data != null ? data.getStringExtra("product") : null;
            if (ean != null) {
                FavServices.removeFavoriteRemote(ean, new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        // Runs only after the remote removal reports success, so a failed call
                        // leaves the row in the list.
                        adapter.removeProduct(ean);
                    }
                });
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Stops Firestore callbacks so later snapshots do not reach this destroyed activity.
        if (listenerRegistration != null) listenerRegistration.remove();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Closing goes through NavigationManager rather than super.onBackPressed, followed by a
        // slide_down exit animation.
        NavigationManager.getInstance().finishActivity(this);
        overridePendingTransition(0, R.transition.slide_down);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fav_activity);
        // This lookup must come before loadFavorites, because the offline branch hides the spinner
        // right away.
        loadingSpinner = findViewById(R.id.loading_spinner);
        // Stays visible until the first snapshot has been handled or the offline list is shown.
        loadingSpinner.setVisibility(View.VISIBLE);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before loadFavorites, because showFavorites ignores data while
        // the adapter is null.
        adapter = new FavAdapter(this);
        recyclerView.setAdapter(adapter);
        setupToolbar();
        loadFavorites();
    }

    public void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.pToolbar);
        setSupportActionBar(toolbar);
        // The click travels through NavigationClickListener to onToolbarBackClick, then
        // handleBack, then onBackPressed.
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        ActionBar supportActionBar = getSupportActionBar();
        if(supportActionBar != null) {
            supportActionBar.setHomeAsUpIndicator(R.mipmap.ic_close_white_24dp);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void handleBack(View view){
        this.onBackPressed();
    }

    @Override
    protected void onRestoreInstanceState(Bundle instanceState) {
        super.onRestoreInstanceState(instanceState);
    }

    /**
     * A static bridge that lets NavigationClickListener reach the private handleBack.
     */
    public static void onToolbarBackClick(FavActivity favActivity, View v) {
        favActivity.handleBack(v);
    }
}
