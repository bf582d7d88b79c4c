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

import io.realm.Realm;
import io.talvilia.android.Additives.AdditiveActionListener;
import io.talvilia.android.Additives.AdditiveActivity;
import io.talvilia.android.EditEmail.EditEmailActivity;
import io.talvilia.android.Model.Product;
import io.talvilia.android.Model.ProductLight;
import io.talvilia.android.R;
import io.talvilia.android.Tools.Navigator;
import io.talvilia.android.Tools.Tools;
import io.talvilia.android.Tools.WrapContentViewPager;
import ui.ProductRepository;

public class ProductDetailActivity extends BaseProductActivity implements AdditiveActionListener {

    public static int DEFAULT_TYPE = 0;
    public static int FOOD_TYPE = 1;
    private ProductDetailsController detailsController;
    ProductRepository productConverter;
    private final FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    private ProductLight lightProduct;
    private final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
    private Boolean overQuotaCheck = true;

    public static void onScrollChanged(TextView title, NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        fadeTitleByScroll(title, scrollView, scrollX, scrollY, oldScrollX, oldScrollY);
    }

    private void showTabsLayout() {
        FrameLayout tabsLayout = (FrameLayout) findViewById(R.id.product_tabs_layout);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int marginDp = Tools.dpToPx(3, getApplicationContext());
        params.setMargins(0, 0, 0, marginDp); // -- set margin elements.
        tabsLayout.setLayoutParams(params);
        tabsLayout.setElevation(marginDp);
    }

    private void loadProductFromServer() {
        detailsController.bindLight(lightProduct);
        final View progressBar = findViewById(R.id.loading_spinner);
        progressBar.setVisibility(View.VISIBLE);

        DocumentReference docRef = firestore.document(lightProduct.getCodePrefix() + lightProduct.getId());
        docRef.addSnapshotListener(new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(DocumentSnapshot snapshot, FirebaseFirestoreException e) {
                if (e != null) {
                    return;
                }

                String source = snapshot != null && snapshot.getMetadata().isFromCache() ?
                        "Local" : "Server";
                setProduct(productConverter.convert(snapshot));
                // hide circle
                if (getProduct() == null) {
                    Tools.logToCrashlytics("ProductDetailActivity", source + " / " + snapshot.exists() + " / " + snapshot);
                } else {
                    progressBar.setVisibility(View.GONE);
                    bindProduct(true);
                }
            }
        });
    }

    private static void fadeTitleByScroll(TextView title, NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY >= 100 && title.getAlpha() == 0) {
            title.animate().alpha(1f).setDuration(100).start();
        } else if (scrollY < 100 && title.getAlpha() == 1) {
            title.animate().alpha(0f).setDuration(150).start();
        }
    }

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
        final Toolbar pToolbar = (Toolbar) findViewById(R.id.pToolbar);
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
        if (getProduct() != null) {
            title.setText(getProduct().getName());
        } else if (lightProduct != null) {
            title.setText(lightProduct.getName());
        }

        final AppBarLayout appBarLayout = findViewById(R.id.appbar_layout);

        /* hide title if not visible */
        if (appBarLayout != null) {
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
            ((NestedScrollView) findViewById(R.id.nested_scroll_view)).setOnScrollChangeListener(new TitleScrollListener(title));
        }

        /* Set the height of the WrapContentViewPager depending on the screen height minus the height of the AppBarLayout. */
        pToolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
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
                    productViewPager.setScreenHeight(displaymetrics.heightPixels - appBarLayoutHeight + tabMenuHeight);
                } else {
                    productViewPager.setScreenHeight(0);
                }
            }
        });
    }

    private void resetTabsLayout() {
        FrameLayout tabsLayout = (FrameLayout) findViewById(R.id.product_tabs_layout);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0); // -- set margin elements.
        tabsLayout.setLayoutParams(params);
        tabsLayout.setElevation(0.0f);
    }

    private void bindProduct(boolean forceRefresh) {
        if (getProduct() != null && !isFinishing()) {
            detailsController.bind(getProduct(), forceRefresh);
            refreshViews();
        }
    }

    @Override
    protected ProductDetailsController getController() {
        return detailsController;
    }

    @Override
    protected int getFavoriteIcon(boolean productInList) {
        return productInList ? R.mipmap.ic_favorite : R.mipmap.ic_favorite_off;
    }

    @Override
    protected CoordinatorLayout getRootView() {
        return (CoordinatorLayout) findViewById(R.id.full_view);
    }

    @Override
    protected int getMenuResource() {
        int menuRes;
        String caller = Navigator.getInstance().getExtra("ARG_CALLER");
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
    protected void onViewReady() {
        detailsController.refresh();
    }

    public void openEditEmail() {
        Navigator.getInstance().withFlags(0)
            .withExtra("ARG_CALLER", "askOverQuota")
            .start(ProductDetailActivity.this, EditEmailActivity.class);
    }

    @Override
    public void onBackPressed() {
        if (detailsController.handleBackPress()) {
            return;
        } else {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("product", "onBackPressed");
            setResult(RESULT_OK, resultIntent);
            Navigator.getInstance().back().closeWithCode(this, 3);
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Navigator.getInstance().getMode() == FOOD_TYPE) {
            setContentView(R.layout.food_product_main);
            Navigator.getInstance().consumeMode();
        } else {
            setContentView(R.layout.product_main);
        }

        if (Navigator.getInstance().getProduct() != null) {
            setProduct(Navigator.getInstance().getProduct());
        } else if (Navigator.getInstance().getLightProduct() != null) {
            lightProduct = Navigator.getInstance().getLightProduct();
        } else if (getProduct() == null && lightProduct == null) {
            setProduct((Product) getIntent().getSerializableExtra("PRODUCT_TRANSFER"));
        }

        if (getProduct() == null && lightProduct == null) {
            if (savedInstanceState != null) {
                setProduct((Product) savedInstanceState.getSerializable("product"));
            }
        }
        if (getProduct() == null && lightProduct == null) {
            finish();
            return;
        }

        try {
            firestore.setFirestoreSettings(Tools.createFirestoreSettings());
        } catch (Exception ignored) { }

        if (user != null) {
            Tools.logRelease("user: " + user.getUid());
        }

        detailsController = new ProductDetailsController(findViewById(R.id.full_view), this);
        setupToolbar();
        if (lightProduct != null && getProduct() == null) {
            loadProductFromServer();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        final boolean refreshNeeded = Navigator.getInstance().isRefreshNeeded();
        if (refreshNeeded) {
            Navigator.getInstance().setRefreshNeeded(false);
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

        if (Navigator.getInstance().isRefreshNeeded() && Navigator.getInstance().getProduct() != null) {
            setProduct(Navigator.getInstance().getProduct());
            detailsController.bind(getProduct(), true);
        }
        Navigator.getInstance().setRefreshNeeded(false);

        final String overQuotaExtra = getIntent().getStringExtra("OVERQUOTA");
        if (overQuotaCheck && overQuotaExtra != null && overQuotaExtra.equals("yes")) {
            AlertDialog dialog = buildOverQuotaDialog();
            dialog.show();
        }
    }

    @Override
    public void onAdditivesClicked() {
        Navigator.getInstance()
            .withProduct(getProduct())
            .start(ProductDetailActivity.this, AdditiveActivity.class);
    }
}
