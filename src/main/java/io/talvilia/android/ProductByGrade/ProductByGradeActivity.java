/*
 * Shows the products of one grade, read from a list cached under "product_by_grade", with the
 * grade name and product count as the toolbar title. Tapping a row opens ProductDetailActivity for
 * a result with request code 1. When that screen returns RESULT_OK with a removed barcode, the
 * product is deleted from the signed-in user's Firestore scan log. It is also dropped from
 * ScanHistoryCache, the list, the cache file and the adapter, and the title count is refreshed.
 * The products field is the state shared by onCreate, the row click handler and onActivityResult.
 */
package io.talvilia.android.ProductByGrade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

import gradelist.ProductGradeAdapter;

import io.talvilia.android.Model.FoodProduct;
import io.talvilia.android.Model.Product;
import io.talvilia.android.ProductDetails.ProductDetailActivity;
import io.talvilia.android.R;
import io.talvilia.android.Tools.CacheHelper;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.Tools;

import java.util.ArrayList;

import recyclertouch.RecyclerItemClickListener;

import ui.ScanHistoryCache;

public class ProductByGradeActivity extends AppCompatActivity {
    private ProductGradeAdapter adapter;
    private Context context;
    /**
     * Set from the CATEGORY extra. updateTitle maps 0 to 3 to excellent, good, poor and bad; the
     * default -1, or any other value, gives an empty grade name.
     */
    private int grade;
    private final FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    /**
     * Captured when the activity object is constructed, before onCreate. It is null when nobody is
     * signed in, which leaves scanLogRef null and skips remote deletes.
     */
    private final FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
    private CollectionReference scanLogRef;
    private Product selectedProduct;
    private ArrayList<Product> products = new ArrayList<>();
    /**
     * Builds "<grade name> (<count>)". For example, grade 1 with three products shows the good
     * string followed by " (3)", and a null list counts as 0.
     */
    private void updateTitle(){
        TextView textView = findViewById(R.id.toolbar_title);
        String gradeText;
        switch (grade) {
            case 0:
                gradeText = getString(R.string.excellent);
                break;
            case 1:
                gradeText = getString(R.string.good);
                break;
            case 2:
                gradeText = getString(R.string.poor);
                break;
            case 3:
                gradeText = getString(R.string.bad);
                break;
            default:
                gradeText = "";
                break;
        }
        textView.setText(gradeText + " (" + (products == null ? "0" : products.size()) + ")");
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 1 matches the one passed to startForResult in the row click handler; any
        // other result only goes to super.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String removedBarcode = intent.getStringExtra("product");
            if (scanLogRef != null) {
                // The Firestore delete is started without waiting for its outcome, so the local
                // list is updated regardless of how the remote delete ends.
                scanLogRef.document(removedBarcode).delete();
            }

            ArrayList<Product> filteredList = new ArrayList<>();
            if (products != null) {
                // Every product whose id equals the returned barcode is dropped, duplicates
                // included, and each one is also evicted from ScanHistoryCache. For example, ids
                // [A, B, C] with B returned leave [A, C] and a title count of 2.
                for (Product product : products) {
                    if (!removedBarcode.equals(product.getId())) {
                        filteredList.add(product);
                    } else {
                        ScanHistoryCache.getInstance().remove(product.getId());
                    }
                }
            }
            // This must be reassigned before updateTitle, which counts products. The cached list
            // is rewritten too, so a recreated screen leaves the removed product out.
            products = filteredList;
            new CacheHelper().saveSerializableList(context, filteredList, "product_by_grade");
            adapter.setProducts(filteredList);
            adapter.notifyDataSetChanged();
            updateTitle();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_by_grade_main);
        context = getApplicationContext();
        try {
            // The shared Firestore instance rejects new settings once it has been used, as when
            // this screen opens a second time. The exception is swallowed so the screen still
            // loads.
            firestore.setFirestoreSettings(Tools.createFirestoreSettings());
        } catch (Exception ignored) {

        }

        if (currentUser != null) {
            // Scan-log documents sit under users/<uid>/scanlog and are deleted by the barcode
            // returned from the detail screen.
            scanLogRef = firestore.collection("users/" + currentUser.getUid() + "/scanlog");
        }
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            // set the grade on which the screen is based (excellent, good, poor or bad)
            grade = intent.getIntExtra("CATEGORY", -1);
            String type = intent.getStringExtra("TYPE");
            // load the products from cache
            CacheHelper productCache = new CacheHelper();
            // Any non-null TYPE loads the cached list. The entry is cleared when the screen
            // finishes, so a screen recreated after a rotation reads it again.
            if (type != null) {
                if (type.equals("FOOD")) {
                }
                products = productCache.<Product>retrieveSerializableArray(context, "product_by_grade");
            }
        }

        Toolbar myToolbar = findViewById(R.id.pToolbar);
        setSupportActionBar(myToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        updateTitle();

        // set up the list with the product data
        this.adapter = new ProductGradeAdapter(context, products);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // hide the spinner view
        findViewById(R.id.loading_spinner).setVisibility(View.GONE);
        // show the empty state if there are no products
        View emptyView = findViewById(R.id.empty_view);
        // A null list, as when no TYPE extra was given, counts as empty. In the empty state only
        // the sub text is shown; the main text and the history arrow are hidden.
        if (products == null || products.size() == 0){
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.findViewById(R.id.empty_state_text).setVisibility(View.GONE);
            emptyView.findViewById(R.id.empty_state_sub_text).setVisibility(View.VISIBLE);
            emptyView.findViewById(R.id.empty_state_history_arrow).setVisibility(View.GONE);
        }else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // The tapped product is kept in selectedProduct. The detail screen gets FOOD_TYPE
                // for a FoodProduct and DEFAULT_TYPE for any other product, and returns its result
                // to onActivityResult under request code 1.
                selectedProduct = adapter.getProduct(position);
                if (selectedProduct != null) {
                    NavigationManager.getInstance()
                        .putString("ARG_CALLER", "ProductByGrade")
                        .withTransitionType(2)
                        .withProduct(selectedProduct)
                        .withProductType((selectedProduct instanceof FoodProduct) ? ProductDetailActivity.FOOD_TYPE : ProductDetailActivity.DEFAULT_TYPE)
                        .startForResult(ProductByGradeActivity.this, ProductDetailActivity.class, 1);
                }
            }
        }));
    }

    @Override
    protected void onDestroy() {
        if (isFinishing()) {
            new CacheHelper().deleteFile(this, "product_by_grade");
        }
        super.onDestroy();
    }
}
