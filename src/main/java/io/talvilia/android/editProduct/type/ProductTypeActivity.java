/*
 * Lets the user choose a product type for the product held by NavigationManager and routes to the
 * matching editor. onCreate fills a one-column list with three categories, and their order fixes
 * the positions the click listener switches on. The food and cosmetic paths convert the product to
 * the chosen subclass and publish it back to NavigationManager. They then start
 * EditProductActivity, or, until the disclaimer has been accepted once, show
 * EditDisclaimerFragment, whose success callback stores the flag and reruns the same path. The
 * product survives recreation through the saved-instance bundle.
 */
package io.talvilia.android.editProduct.type;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.talvilia.android.Model.CosmeticProduct;
import io.talvilia.android.Model.FoodProduct;
import io.talvilia.android.Model.Product;
import io.talvilia.android.R;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.ResultCallback;
import io.talvilia.android.Tools.Tools;
import io.talvilia.android.editProduct.EditProductActivity;
import io.talvilia.android.editProduct.EditProductUtils;
import io.talvilia.android.editProduct.disclaimer.EditDisclaimerFragment;

public class ProductTypeActivity extends AppCompatActivity {

    /**
     * Positions follow the order of the addCategory calls in onCreate: 0 is food, 1 is cosmetic
     * and 2 is other. Any other position falls through the switch and does nothing.
     */
    private OnItemClickedListener onItemClickedListener = new OnItemClickedListener() {
        @Override
        public void onItemClicked(int position) {
            switch (position) {
                case 0:
                    openFoodEdit();
                    break;
                case 1:
                    openCosmeticEdit();
                    break;
                case 2:
                    openOtherEdit();
                    break;
            }
        }
    };

    /**
     * Log tag that Tools.logDebug uses in onCreate.
     */
    private static final String TAG = "EditPresetActivity";
    /**
     * Bundle key under which the product goes into the arguments of the fragments this activity
     * shows.
     */
    private static final String PRODUCT_TRANSFER = "PRODUCT_TRANSFER";
    /**
     * Current product, which may be null. It is read from NavigationManager in onCreate, replaced
     * by a converted copy when food or cosmetic is chosen, and saved and restored across
     * recreation.
     */
    private Product product;

    private void openCosmeticEdit() {
        Bundle args = new Bundle();
        // openFoodEdit reads the same DISCLAIMER_SHOWN flag from the same preferences file, so
        // accepting the disclaimer on either path skips it on both.
        SharedPreferences sharedPref = getSharedPreferences("io.talvilia.android.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        boolean disclaimerDone = sharedPref.getBoolean("DISCLAIMER_SHOWN", false);
        // Converts only when the product is not already a CosmeticProduct; a null product stays
        // null and is still published and put into the arguments below.
        if (product != null && !(product instanceof CosmeticProduct)) {
            product = product.convertTo(CosmeticProduct.class);
        }
        // Publishes the possibly converted product, so later reads from NavigationManager see the
        // chosen type.
        NavigationManager.getInstance().withProduct(product);
        // These arguments are used only on the disclaimer branch; the start branch passes just the
        // EAN.
        args.putSerializable(PRODUCT_TRANSFER, product);
        args.putSerializable("PRODUCT_TYPE_SELECTED_KEY", EditDisclaimerFragment.ProductTypeSelected.COSMETIC);
        args.putString("ARG_CALLER", "add");

       if(disclaimerDone){
            // With a null product nothing starts and no disclaimer is shown, so the tap has no
            // visible effect. This path uses startEditFlow, while openFoodEdit uses
            // startNewEditFlow.
            if (product != null) {
                EditProductActivity.Companion.startEditFlow(this, product.getEan(), EditProductUtils.Type.Cosmetic);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }

        } else {
            // On success the flag is written with apply, which updates the in-memory preferences
            // at once, and openCosmeticEdit runs again. The rerun therefore reads true and takes
            // the start branch.
            Fragment disclaimerFragment = EditDisclaimerFragment.newInstance(new ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    sharedPref.edit().putBoolean("DISCLAIMER_SHOWN", true).apply();
                    openCosmeticEdit();
                }
            });
            disclaimerFragment.setArguments(args);
            // Fades container_mask to full opacity over 200 ms as the disclaimer fragment replaces
            // the contents of container.
            findViewById(R.id.container_mask).animate().alpha(1).setDuration(200).start();
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                    .replace(R.id.container, disclaimerFragment).commit();
        }
    }

    /**
     * Same flow as openCosmeticEdit, but with FoodProduct and FOOD, and it starts
     * EditProductActivity through startNewEditFlow.
     */
    private void openFoodEdit() {
        Bundle args = new Bundle();
        SharedPreferences sharedPref = getSharedPreferences("io.talvilia.android.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        boolean disclaimerDone = sharedPref.getBoolean("DISCLAIMER_SHOWN", false);
        if (product != null && !(product instanceof FoodProduct)) {
            product = product.convertTo(FoodProduct.class);
        }
        NavigationManager.getInstance().withProduct(product);
        args.putSerializable(PRODUCT_TRANSFER, product);
        args.putSerializable("PRODUCT_TYPE_SELECTED_KEY", EditDisclaimerFragment.ProductTypeSelected.FOOD);
        args.putString("ARG_CALLER", "add");

        if(disclaimerDone) {
            if (product != null) {
                EditProductActivity.Companion.startNewEditFlow(this, product.getEan(), EditProductUtils.Type.Food);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }

        } else {
            // Accepting here sets the shared flag and reruns openFoodEdit, which then starts the
            // food edit flow directly if the product is non-null.
            Fragment disclaimerFragment = EditDisclaimerFragment.newInstance(new ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    sharedPref.edit().putBoolean("DISCLAIMER_SHOWN", true).apply();
                    openFoodEdit();
                }
            });
            disclaimerFragment.setArguments(args);
            findViewById(R.id.container_mask).animate().alpha(1).setDuration(200).start();
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                    .replace(R.id.container, disclaimerFragment).commit();
        }
    }

    /**
     * Shows EditNoOtherFragment in container without a disclaimer check, a type conversion or a
     * NavigationManager update; the product is passed in the arguments unchanged.
     */
    private void openOtherEdit() {
        Fragment f = new EditNoOtherFragment();
        Bundle args = new Bundle();
        args.putSerializable(PRODUCT_TRANSFER, product);
        args.putString("ARG_CALLER", "add");
        f.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                .replace(R.id.container, f).commit();
    }

    @Override
    public void onBackPressed() {
        // finish runs first, so the override applies to this activity's exit: 0 means no enter
        // animation, and slide_down plays for the leaving screen.
        finish();
        overridePendingTransition(0, R.transition.slide_down);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_product_preset);
        Tools.logDebug(TAG, "onCreate");
        // The initial product comes from the NavigationManager singleton. After recreation,
        // onRestoreInstanceState, which runs after onCreate, overwrites it with the saved value.
        product = NavigationManager.getInstance().getProduct();
        Toolbar toolbar = (Toolbar) findViewById(R.id.pToolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeAsUpIndicator(R.mipmap.ic_close_white_24dp);
            // Tapping the close icon in the toolbar behaves like Back: it finishes with the
            // slide_down exit.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
        RecyclerView rv = (RecyclerView) findViewById(R.id.recycler_view);
        ProductTypeAdapter adapter = new ProductTypeAdapter(onItemClickedListener);
        // A span count of 1 makes the grid a single column.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 1);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
        // The order here defines the positions that onItemClickedListener handles, so reordering
        // these calls changes which editor each card opens.
        adapter.addCategory(getString(R.string.food_product), getString(R.string.food_product_desc), R.mipmap.product_type_fork).
                addCategory(getString(R.string.cosmetic_product), getString(R.string.cosmetic_product_desc), R.mipmap.product_type_toothbrush).
                addCategory(getString(R.string.other_products), getString(R.string.other_product_desc), R.mipmap.product_type_other);
        rv.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_bottom));
        // addCategory does not notify the adapter, so the list is refreshed once here before the
        // layout animation is scheduled.
        rv.getAdapter().notifyDataSetChanged();
        rv.scheduleLayoutAnimation();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads the value onSaveInstanceState stored under "product"; a saved null restores null.
        product = (Product) savedInstanceState.getSerializable("product");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("product", product);
        super.onSaveInstanceState(outState);
    }

    /**
     * Receives the adapter position of a tapped category card; the anonymous onItemClickedListener
     * field implements it.
     */
    public interface OnItemClickedListener {
        void onItemClicked(int position);
    }
}
