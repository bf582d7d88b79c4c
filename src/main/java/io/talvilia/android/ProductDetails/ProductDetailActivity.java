/*
 * Detail screen for a graded product, built on ProductDetailBaseActivity, with
 * ProductHeaderController doing the view binding. onCreate picks the food or generic layout from
 * NavigationManager's product type. It takes the product from NavigationManager, a light product,
 * the intent's PRODUCT_TRANSFER extra or the saved state, and finishes when none is found. When
 * only a light product is known, a Firestore snapshot listener loads the full product and rebinds
 * on each update until onDestroy removes it. The resume hooks rebind after NavigationManager's
 * updated flag is set, and an OVERQUOTA extra of "yes" shows a dialog that leads to the email
 * screen.
 */
package io.talvilia.android.ProductDetails;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;

import io.realm.Realm;
import io.talvilia.android.Additives.AdditiveSelectionListener;
import io.talvilia.android.Additives.AdditiveActivity;
import io.talvilia.android.EditEmail.EditEmailActivity;
import io.talvilia.android.Model.Product;
import io.talvilia.android.Model.ProductLight;
import io.talvilia.android.R;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.Tools;
import io.talvilia.android.Tools.WrapContentViewPager;
import app.presentation.ProductRepository;

public class ProductDetailActivity extends ProductDetailBaseActivity implements AdditiveSelectionListener {

    /**
     * Compared with NavigationManager's product type in onCreate; FOOD_TYPE selects the food
     * layout.
     */
    public static int DEFAULT_TYPE = 0;
    public static int FOOD_TYPE = 1;
    private ProductHeaderController detailsController;
    /**
     * Turns each snapshot into a Product in loadProductFromServer.
     */
    ProductRepository productConverter;
    private final FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    private ProductLight lightProduct;
    private final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
    /**
     * Stays true until the user takes the over-quota dialog's pass-limit button, which stops
     * onResume from showing the dialog again.
     */
    private Boolean overQuotaCheck = true;
    /**
     * Live snapshot listener handle, kept so onDestroy can detach it.
     */
    private ListenerRegistration productRegistration;

    public static void onDetailScrollChanged(TextView title, NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        fadeTitleByScroll(title, scrollView, scrollX, scrollY, oldScrollX, oldScrollY);
    }

    /**
     * Gives the tabs bar a 3 dp bottom margin and uses the same pixel value as its elevation;
     * resetTabsLayout undoes both.
     */
    private void showTabsLayout() {
        FrameLayout tabsLayout = findViewById(R.id.product_tabs_layout);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int marginDp = Tools.dpToPx(3, getApplicationContext());
        params.setMargins(0, 0, 0, marginDp); // -- set margin elements.
        tabsLayout.setLayoutParams(params);
        tabsLayout.setElevation(marginDp);
    }

    /**
     * Passes the light product to the controller first, then listens on the document at the light
     * product's storage prefix plus its id. Every event, cached or from the server, replaces the
     * current product and rebinds with forceRefresh. An error only hides the spinner, and the
     * listener stays registered.
     */
    private void loadProductFromServer() {
        detailsController.setLightProduct(lightProduct);
        final View progressBar = findViewById(R.id.loading_spinner);
        progressBar.setVisibility(View.VISIBLE);

        DocumentReference docRef = firestore.document(lightProduct.getStoragePrefix() + lightProduct.getId());
        productRegistration = docRef.addSnapshotListener(new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(DocumentSnapshot snapshot, FirebaseFirestoreException e) {
                if (e != null) {
                    progressBar.setVisibility(View.GONE);
                    return;
                }

                // The source label only feeds the crash log written when conversion gives no
                // product; in that case the spinner stays visible.
                String source = snapshot != null && snapshot.getMetadata().isFromCache() ?
                        "Local" : "Server";
                setProduct(productConverter.toProduct(snapshot));
                // hide circle
                if (getCurrentProduct() == null) {
                    Tools.logToCrashlytics("ProductDetailActivity", source + " / " + snapshot.exists() + " / " + snapshot);
                } else {
                    progressBar.setVisibility(View.GONE);
                    bindProduct(true);
                }
            }
        });
    }

    /**
     * Fades the title in at 100 px of scroll or more and out below that. It acts only when alpha
     * is exactly 0 or 1, so a fade already under way is not restarted. Example: scrollY 120 with
     * alpha 0 starts a 100 ms fade-in, and a later scroll to 80, once alpha reaches 1, fades it
     * out over 150 ms.
     */
    private static void fadeTitleByScroll(TextView title, NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY >= 100 && title.getAlpha() == 0) {
            title.animate().alpha(1f).setDuration(100).start();
        } else if (scrollY < 100 && title.getAlpha() == 1) {
            title.animate().alpha(0f).setDuration(150).start();
        }
    }

    /**
     * The pass-limit button opens the email screen and clears overQuotaCheck. Cancel only
     * dismisses, so the dialog appears again on the next resume.
     */
    private AlertDialog buildOverQuotaDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.product_details_over_quota_title)
                .setMessage(R.string.product_details_over_quota_msg)
                .setPositiveButton(R.string.product_details_over_quota_pass_limit, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        openEditEmail();
                        overQuotaCheck = false;
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                        dialog.dismiss();
                    }
                });

        // Create the AlertDialog object and return it
        return builder.create();
    }

    private void setupToolbar() {
        final Toolbar pToolbar = findViewById(R.id.pToolbar);
        setSupportActionBar(pToolbar);
        ActionBar signUpActionBar = getSupportActionBar();
        if (signUpActionBar != null) {
            signUpActionBar.setDisplayHomeAsUpEnabled(true);
            pToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        final TextView title = findViewById(R.id.toolbar_title);
        // The full product's name is used first, with the light product's name as a fallback.
        if (getCurrentProduct() != null) {
            title.setText(getCurrentProduct().getName());
        } else if (lightProduct != null) {
            title.setText(lightProduct.getName());
        }

        final AppBarLayout appBarLayout = findViewById(R.id.appbar_layout);

        /* hide title if not visible */
        if (appBarLayout != null) {
            // The listener's fields persist across callbacks. threshold is measured on the first
            // callback, once layout has given the views their heights: the header name height plus
            // 16 dp. Example: a 60 px name plus 16 dp at 48 px gives 108, so the title fades in
            // once verticalOffset reaches -108.
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

                int threshold = -1;
                int shimmerOffset;
                boolean titleVisible = false;
                boolean tabsHidden = false;

                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    if (threshold == -1) {
                        threshold =
                                findViewById(R.id.header_product_name).getHeight() +
                                Tools.dpToPx(16, getApplicationContext());
                        shimmerOffset =
                                findViewById(R.id.shimmer_product_container).getHeight() * -1;
                    }
                    if (verticalOffset + threshold <= 0 && !titleVisible) {
                        title.animate().alpha(1f).setDuration(100).start();
                        titleVisible = true;
                    } else if (verticalOffset + threshold > 0 && titleVisible) {
                        title.animate().alpha(0f).setDuration(150).start();
                        titleVisible = false;
                    }
                    // shimmerOffset is minus the shimmer container's height. At exactly that
                    // offset the tabs lose their margin and elevation; at any other offset they
                    // get them. tabsHidden is true while showTabsLayout's settings are applied, so
                    // each change runs once per crossing.
                    if (verticalOffset == shimmerOffset && tabsHidden) {
                        resetTabsLayout();
                        tabsHidden = false;
                    } else if (verticalOffset != shimmerOffset && !tabsHidden) {
                        showTabsLayout();
                        tabsHidden = true;
                    }
                }
            });
        } else {
            ((NestedScrollView) findViewById(R.id.nested_scroll_view)).setOnScrollChangeListener(new ScrollTextListener(title));
        }

        /* Set the height of the WrapContentViewPager depending on the screen height minus the height of the AppBarLayout. */
        pToolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call, so the height is computed once, after the toolbar's
                // first layout.
                pToolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Get the screen height.
                WrapContentViewPager productViewPager = findViewById(R.id.product_view_pager);
                LinearLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

                View tabMenu = findViewById(R.id.product_tabs_layout);
                // Calculate the height for the WrapContentViewPager and set it.
                if (appBarLayout != null && tabMenu != null) {
                    int appBarLayoutHeight = appBarLayout.getHeight();
                    int tabMenuHeight = tabMenu.getHeight();
                    // Example: a 2000 px screen, a 600 px app bar and 150 px tabs give 2000 - 600
                    // + 150 = 1550 px. If either view is missing, the height is set to 0.
                    productViewPager.setScreenHeight(displaymetrics.heightPixels - appBarLayoutHeight + tabMenuHeight);
                } else {
                    productViewPager.setScreenHeight(0);
                }
            }
        });
    }

    private void resetTabsLayout() {
        FrameLayout tabsLayout = findViewById(R.id.product_tabs_layout);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0); // -- set margin elements.
        tabsLayout.setLayoutParams(params);
        tabsLayout.setElevation(0.0f);
    }

    /**
     * Skipped while only a light product is known or once the activity is finishing, so late
     * snapshot events do not bind views; tags are shown after the controller update.
     */
    private void bindProduct(boolean forceRefresh) {
        if (getCurrentProduct() != null && !isFinishing()) {
            detailsController.setProduct(getCurrentProduct(), forceRefresh);
            showProductTags();
        }
    }

    @Override
    protected ProductHeaderController getStateHandler() {
        return detailsController;
    }

    @Override
    protected int getFavoriteIcon(boolean productInList) {
        return productInList ? R.mipmap.ic_favorite : R.mipmap.ic_favorite_off;
    }

    @Override
    protected CoordinatorLayout getSnackbarContainer() {
        return (CoordinatorLayout) findViewById(R.id.full_view);
    }

    /**
     * History, ProductByGrade and SwitchBad callers, and a missing caller tag, get menu_product;
     * any other tag gets menu_reco.
     */
    @Override
    protected int getMenuResId() {
        int menuRes;
        String caller = NavigationManager.getInstance().getString("ARG_CALLER");
        if (caller != null) {
            switch (caller) {
                case "History":
                case "ProductByGrade":
                case "SwitchBad":
                    menuRes = R.menu.menu_product;
                    break;
                default:
                    menuRes = R.menu.menu_reco;
                    break;
            }
        } else {
            menuRes = R.menu.menu_product;
        }

        return menuRes;
    }

    @Override
    protected void onDietPrefsUpdated() {
        detailsController.refreshCurrentPage();
    }

    public void openEditEmail() {
        NavigationManager.getInstance().withTransitionType(0)
            .putString("ARG_CALLER", "askOverQuota")
            .startActivity(ProductDetailActivity.this, EditEmailActivity.class);
    }

    /**
     * An open sheet in the controller is closed first and consumes the press. Otherwise the
     * "product" extra carries the literal "onBackPressed" and the screen closes with transition 3.
     */
    @Override
    public void onBackPressed() {
        if (detailsController.closeOpenSheet()) {
            return;
        } else {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("product", "onBackPressed");
            setResult(RESULT_OK, resultIntent);
            NavigationManager.getInstance().finishWithTransition(this, 3);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The food type is cleared after use, so the next detail screen uses the generic layout
        // unless the type is set again.
        if (NavigationManager.getInstance().getProductType() == FOOD_TYPE) {
            setContentView(R.layout.food_product_main);
            NavigationManager.getInstance().clearProductType();
        } else {
            setContentView(R.layout.product_main);
        }

        // Lookup order: NavigationManager's full product, then its light product, then the
        // intent's PRODUCT_TRANSFER extra, then the saved bundle's "product".
        if (NavigationManager.getInstance().getProduct() != null) {
            setProduct(NavigationManager.getInstance().getProduct());
        } else if (NavigationManager.getInstance().getProductLight() != null) {
            lightProduct = NavigationManager.getInstance().getProductLight();
        } else if (getCurrentProduct() == null && lightProduct == null) {
            setProduct((Product) getIntent().getSerializableExtra("PRODUCT_TRANSFER"));
        }

        if (getCurrentProduct() == null && lightProduct == null) {
            if (savedInstanceState != null) {
                setProduct((Product) savedInstanceState.getSerializable("product"));
            }
        }
        if (getCurrentProduct() == null && lightProduct == null) {
            finish();
            return;
        }

        // Errors are swallowed because Firestore throws when settings change after the instance
        // has been used.
        try {
            firestore.setFirestoreSettings(Tools.createFirestoreSettings());
        } catch (Exception ignored) { }

        if (user != null) {
            Tools.logRelease("user: " + user.getUid());
        }

        // Created before loadProductFromServer, which hands the light product to it.
        detailsController = new ProductHeaderController(findViewById(R.id.full_view), this);
        setupToolbar();
        if (lightProduct != null && getCurrentProduct() == null) {
            loadProductFromServer();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so onResume reads the OVERQUOTA extra from the newest
        // launch.
        this.setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // Detaching the listener stops snapshot callbacks from reaching this activity after it is
        // destroyed.
        if (productRegistration != null) {
            productRegistration.remove();
            productRegistration = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Rebinds on every resume; bindProduct skips this while only a light product is known.
        final boolean refreshNeeded = NavigationManager.getInstance().isUpdated();
        if (refreshNeeded) {
            NavigationManager.getInstance().withUpdated(false);
        }
        bindProduct(refreshNeeded);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Realm.init(getApplicationContext());
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When another screen flagged an update and left a product in NavigationManager, that
        // product replaces the current one and is bound with a forced refresh. The flag is cleared
        // either way.
        if (NavigationManager.getInstance().isUpdated() && NavigationManager.getInstance().getProduct() != null) {
            setProduct(NavigationManager.getInstance().getProduct());
            detailsController.setProduct(getCurrentProduct(), true);
        }
        NavigationManager.getInstance().withUpdated(false);

        final String overQuotaExtra = getIntent().getStringExtra("OVERQUOTA");
        if (overQuotaCheck && overQuotaExtra != null && overQuotaExtra.equals("yes")) {
            AlertDialog dialog = buildOverQuotaDialog();
            dialog.show();
        }
    }

    @Override
    public void openAdditives() {
        NavigationManager.getInstance()
            .withProduct(getCurrentProduct())
            .startActivity(ProductDetailActivity.this, AdditiveActivity.class);
    }
}
