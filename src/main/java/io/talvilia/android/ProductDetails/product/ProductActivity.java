/*
 * Base screen for a product's details that owns the toolbar menu and the actions behind it:
 * favorites, diet preferences, sharing, help, error reports, scoring-method pages and delete
 * confirmation. Subclasses supply the menu resource, favorite icons, snackbar container and header
 * controller, and call setProduct once a product is known. setProduct then loads the favorite
 * state and refreshes the diet item. Menu state lives in the optionsMenu, favorite and displayMode
 * fields, and later menu updates check that the menu exists before touching it. The product and
 * the header controller's state are carried through the instance-state bundle.
 */
package io.talvilia.android.ProductDetails.product;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.FirebaseFirestore;

import app.analytics.Analytics;
import io.talvilia.android.Core.PremiumDialogFactory;
import io.talvilia.android.Core.Purchases;
import io.talvilia.android.Help.enhancedemail.EnhancedEmailActivity;
import io.talvilia.android.Help.help.HelpActivity;
import io.talvilia.android.Model.Chocolate;
import io.talvilia.android.Model.CosmeticProduct;
import io.talvilia.android.Model.FoodProduct;
import io.talvilia.android.Model.Product;
import io.talvilia.android.Model.ProductTag;
import io.talvilia.android.Model.Salt;
import io.talvilia.android.ProductDetails.CosmeticGradeInfoActivity;
import io.talvilia.android.ProductDetails.FoodGradeInfoActivity;
import io.talvilia.android.ProductDetails.ProductHeaderController;
import io.talvilia.android.ProductDetails.SectionListener;
import io.talvilia.android.R;
import io.talvilia.android.Tools.CountryUtils;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.NetworkUtils;
import io.talvilia.android.Tools.ResultCallback;
import io.talvilia.android.account.dietpreferences.DietPreferencesActivity;
import io.talvilia.android.network.FavServices;
import app.presentation.SharingManager;

/**
 * An abstract activity that displays product details.
 */
public abstract class ProductActivity extends ProductBaseActivity
        implements dialogs.DeleteListener, SectionListener {


    /**
     * Obtained in onCreate from the activity-scoped ViewModelProvider; read for the premium flag
     * that gates diet preferences.
     */
    ProductViewModel viewModel;
    /**
     * Local favorite flag: flipped at once in toggleFavorite and overwritten by loadFavoriteState
     * from the remote or local store.
     */
    private boolean favorite = false;
    Product product = null;
    /**
     * Set in onCreateOptionsMenu and null until then. The menu can be created after setProduct, so
     * code that updates items returns early while this is null.
     */
    private Menu optionsMenu;
    /**
     * Single Firestore instance used both for the remote favorite lookup and for the favorite
     * toggle.
     */
    private final FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    /**
     * Current details section: it starts at Health and is changed by onSectionSelected. It picks
     * the help context, the scoring-method page and the diet item visibility.
     */
    private SectionListener.DetailsSection displayMode = SectionListener.DetailsSection.Health;

    protected abstract int getMenuResId();

    protected abstract int getFavoriteIcon(boolean isFavorite);

    protected abstract CoordinatorLayout getSnackbarContainer();
    protected abstract ProductHeaderController getStateHandler();

    protected Product getCurrentProduct(){
        return product;
    }

    protected abstract void onDietPrefsUpdated();

    /**
     * The diet item shows only for a FoodProduct, and only when the country is listed or the user
     * is premium. For example, an unlisted country with a non-premium user gives false, and the
     * same case with a premium user gives true.
     */
    public void updateDietMenuItem(){
        if (optionsMenu == null) return;
        MenuItem menuItem = optionsMenu.findItem(R.id.diet_preferences);
        if (menuItem != null) {
            menuItem.setVisible(
                    (!CountryUtils.isUnlistedCountry(this) || viewModel.isPremium()) &&
                            product != null &&
                            product instanceof FoodProduct);

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because the menu and click handlers, which run after onCreate, read the
        // premium flag from it.
        viewModel = new ViewModelProvider(this).get(ProductViewModel.class);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The reference is kept so that loadFavoriteState callbacks, updateDietMenuItem and
        // onSectionSelected can change items after inflation.
        optionsMenu = menu;
        getMenuInflater().inflate(getMenuResId(), menu);
        MenuItem favItem = optionsMenu.findItem(R.id.fav);
        if (favItem != null) {
            // Applies a favorite state that may have been loaded before the menu existed.
            updateFavoriteItem(favItem, favorite);
        }
        MenuItem dietPrefsItem = menu.findItem(R.id.diet_preferences);
        if (dietPrefsItem != null) {
            // Same visibility rule as updateDietMenuItem, applied at inflation because setProduct
            // may already have run.
            dietPrefsItem.setVisible((!CountryUtils.isUnlistedCountry(this) || viewModel.isPremium()) &&
                            product != null &&
                            product instanceof FoodProduct);

        }
        //hide share button if feature flag off
        if (!config.FeatureFlags.shareEnabled) {
            MenuItem shareItem = menu.findItem(R.id.share_product);
            if (shareItem != null) {
                shareItem.setVisible(false);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                NavigationManager.getInstance()
                        .clearProduct()
                        .finishActivity(this);
                return true;
            case R.id.scoring_method:
                openScoringMethod();
                return true;
            case R.id.action_edit:
                openHelp();
                return true;
            case R.id.action_error:
                openErrorReport();
                return true;
            case R.id.action_remove:
                showDeleteDialog();
                return true;
            case R.id.fav:
                toggleFavorite(item);
                return true;
            case R.id.diet_preferences:
                openDietPreferences();
                return true;
            case R.id.action_settings:
                // The settings item is disabled, and a MenuItemRunnable re-enables it 300 ms
                // later, so taps inside that window are not delivered; this case does nothing
                // else.
                item.setEnabled(false);
                new Handler().postDelayed(
                        new MenuItemRunnable(item),
                        300);
                return true;
            case R.id.share_product:
                shareProduct();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void openDietPreferences() {
        // Premium users go straight to the preferences screen; others get the premium dialog, with
        // DIET as its purchase source.
        if (viewModel.isPremium()) {
            NavigationManager.getInstance()
                    .withTransitionType(2)
                    .startFromFragment(this, DietPreferencesActivity.class);
        } else {
            PremiumDialogFactory.create(this,
                            Purchases.PurchaseSource.DIET,
                            null,
                            viewModel.isPremium())
                    .show();
        }
    }

    private void shareProduct() {


        // Without a product there is nothing to share, so the call does nothing.
        if (product != null) {
            // The analytics bundle is built before the asynchronous call and logged only on
            // success. Its type is "cosmetics" for a CosmeticProduct and "food" for any other
            // product.
            final Bundle bundle = new Bundle();
            bundle.putString("product_id", product.getId());
            bundle.putString("type", product instanceof CosmeticProduct ?
                    "cosmetics" :
                    "food");
            SharingManager.shareProduct(this,
                    product,
                    new ResultCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            // The text produced by SharingManager is put into a plain-text send
                            // intent, shown through a chooser.
                            final Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, result);
                            startActivity(Intent.createChooser(sendIntent,
                                    getString(R.string.action_share)));
                            Analytics.getInstance(getApplicationContext()).logEvent("share", bundle);
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                        }
                    });
        }
    }

    private void showDeleteDialog() {
        // Uses the platform android.app FragmentManager to show the confirm dialog, with this
        // activity as the listener that receives onDeleteConfirmed.
        FragmentManager fragmentManager = this.getFragmentManager();
        dialogs.DeleteConfirmDialog deleteConfirmDialog = new dialogs.DeleteConfirmDialog();
        deleteConfirmDialog.setListener(this);
        deleteConfirmDialog.show(fragmentManager, "Delete");
    }

    private void toggleFavorite(final MenuItem favItem) {
        // The flag and icon change before the remote call, so the menu reacts at once; the
        // snackbar later reads the same flag to choose its added or removed text.
        if (product == null) return;
        favorite = !favorite;
        updateFavoriteItem(favItem, favorite);
        final Context activity = this;
        FavServices.toggleFavorite(firestore, product, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                Snackbar.make(getSnackbarContainer(),
                        favorite ? R.string.product_details_added_to_favorites : R.string.product_details_removed_from_favorites,
                        Snackbar.LENGTH_SHORT)
                        .show();
                // The remote result decides the local copy: true logs select_content and adds the
                // product locally, and false removes it.
                if (result) {
                    Analytics.getInstance(ProductActivity.this).logEvent("select_content", null);
                    FavServices.addFavorite(activity, ProductActivity.this.product);
                } else {
                    FavServices.removeFavorite(activity, ProductActivity.this.product);
                }
            }
        });
    }


    private void openErrorReport() {
        NavigationManager.getInstance()
                .withTransitionType(0)
                .withProduct(product)
                .startFromFragment(this, EnhancedEmailActivity.class);
    }

    private void openHelp() {

        NavigationManager navMan = NavigationManager.getInstance();
        // In the Environment section the report subject is preset to EcoScore before the common
        // arguments are added. The help context is Health for the Health section and Environment
        // for any other section.
        if (displayMode == SectionListener.DetailsSection.Environment)
            navMan.putSerializable("param_subject_slug",
                    EnhancedEmailActivity.ReportReason.EcoScore);

        navMan.withProduct(product)
                .withTransitionType(0)
                .setCloseMode(1)
                .putSerializable("CONTEXT_ARG",
                        displayMode == SectionListener.DetailsSection.Health ?
                                HelpActivity.HelpContext.Health :
                                HelpActivity.HelpContext.Environment)
                .startFromFragment(this, HelpActivity.class);
    }

    /**
     * Entry point for subclasses once a product is known. It stores the product, then refreshes
     * the favorite state and the diet item; both of these tolerate a menu that is still null.
     */
    protected void setProduct(Product p) {
        product = p;
        loadFavoriteState(product);
        updateDietMenuItem();
    }


    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The argument is removed before onDietPrefsUpdated is called, so the hook reacts once to
        // the flag set for this return rather than on every later resume.
        if (NavigationManager.getInstance().getBoolean("diet_prefs_updated", false)) {
            NavigationManager.getInstance().removeArg("diet_prefs_updated");
            onDietPrefsUpdated();
        }
    }

    /**
     * Displays an alert for the product's first tag.
     */
    public void showProductTags() {
        if (product == null) return;
        // Recall tags are fetched asynchronously; ProductTagCallback shows an alert only for the
        // first one.
        ProductTag.getProductRecallTags(product, new ProductTagCallback(this));
    }


    private void updateFavoriteItem(MenuItem item, boolean favActive) {
        // The icon comes from the subclass. The title switches between remove and add, so it names
        // the action the next tap performs.
        item.setIcon(getFavoriteIcon(favActive));
        item.setTitle(favActive ? R.string.product_details_remove_from_favorites : R.string.product_details_add_to_favorites);
    }

    /**
     * Static entry point used by MenuItemRunnable, which holds the item but no activity reference.
     */
    public static void reEnableMenuItem(MenuItem item){
        setMenuItemEnabled(item);
    }


    private static void setMenuItemEnabled(MenuItem item){
        item.setEnabled(true);
    }

    /**
     * Check if the local user has this product in their favorites, and update the favorites menu item.
     */
    public void loadFavoriteState(Product currentProduct){
        if(currentProduct == null) return;

        // Online, the remote favorite sets the flag and the icon. On error the flag falls back to
        // false and the exception goes to Crashlytics, with the icon left unchanged. Offline, the
        // local favorites store decides the flag.
        if(NetworkUtils.isOnline(this)) {
            FavServices.updateRemoteFavorite(firestore, currentProduct, new ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    favorite = result;
                    if(optionsMenu != null) {
                        MenuItem favItem = optionsMenu.findItem(R.id.fav);
                        if (favItem != null) {
                            updateFavoriteItem(favItem, result);
                        }
                    }
                }

                @Override
                public void onError(Throwable t) {
                    favorite = false;
                    FirebaseCrashlytics.getInstance().recordException(t);
                    super.onError(t);
                }
            });
        }
        else {
            favorite = FavServices.isFavorite(this, currentProduct);
            if(optionsMenu != null) {
                MenuItem favItem = optionsMenu.findItem(R.id.fav);
                if (favItem != null) {
                    updateFavoriteItem(favItem, favorite);
                }
            }
        }

    }


    public void openScoringMethod() {
        // Order matters. The Environment section wins over product type, then Chocolate and Salt
        // each open their own FAQ article, and any other product opens the cosmetic or food grade
        // screen. For example, a Chocolate viewed in Environment gets the environment article.
        if(displayMode == io.talvilia.android.ProductDetails.SectionListener.DetailsSection.Environment)
            new io.talvilia.android.Help.HelpNavigator(this)
                    .openArticleInFaq("vr3justvks", 0, 1);
        else if (product instanceof Chocolate)
            new io.talvilia.android.Help.HelpNavigator(this)
                    .openArticleInFaq("s10gg49v7c", 0, 1);
        else if (product instanceof Salt)
            new io.talvilia.android.Help.HelpNavigator(this)
                    .openArticleInFaq("0ugjxul5pe", 0, 1);
        else {
            Class activity = product instanceof CosmeticProduct ?
                    CosmeticGradeInfoActivity.class :
                    FoodGradeInfoActivity.class;
            NavigationManager.getInstance()
                    .withTransitionType(0)
                    .setCloseMode(1)
                    .startFromFragment(this, activity);
        }
    }


    @Override
    public void onDeleteConfirmed() {
        // Returns the product and its scan id to the caller, then finishes.
        Intent intent = new Intent();
        // The product extra holds the scanned id, not the Product object, and scanLogId is the
        // ARG_SCAN_ID string from the extras this activity was started with.
        intent.putExtra("product", product.getScannedId());
        intent.putExtra("scanLogId", getIntent().getExtras().getString("ARG_SCAN_ID"));
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    @Override
    public void onSectionSelected(DetailsSection section) {
        displayMode = section;
        if(optionsMenu == null) return;
        MenuItem dietPrefsItem = optionsMenu.findItem(R.id.diet_preferences);
        if (dietPrefsItem != null) {
            // Unlike the other visibility checks, this one also requires the Health section, so
            // switching to Environment hides the diet item.
            dietPrefsItem.setVisible(section == DetailsSection.Health &&
                    (!CountryUtils.isUnlistedCountry(this) || viewModel.isPremium()) &&
                    product != null &&
                    product instanceof FoodProduct);

        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // The product is stored, and the header controller writes its state into the same bundle,
        // before the superclass saves its own.
        outState.putSerializable("product", product);
        if (getStateHandler() != null) {
            getStateHandler().restoreState(getSupportFragmentManager(), outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putSerializable("product", product);
        if (getStateHandler() != null) {
            getStateHandler().restoreState(getSupportFragmentManager(), outState);
        }
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        // Reads the product back from the same key and reattaches the header controller with the
        // saved bundle. setProduct is not called, so the favorite state is not reloaded here.
        product=(Product) savedInstanceState.getSerializable("product");
        if (getStateHandler() != null) {
            getStateHandler().attachFragmentManager(getSupportFragmentManager(), savedInstanceState);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        product=(Product) savedInstanceState.getSerializable("product");
        if (getStateHandler() != null) {
            getStateHandler().attachFragmentManager(getSupportFragmentManager(), savedInstanceState);
        }
        super.onRestoreInstanceState(savedInstanceState, persistentState);
    }
}
