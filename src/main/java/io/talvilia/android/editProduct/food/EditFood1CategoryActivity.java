/*
 * Lets the user pick a food category for the product by browsing a tree of categories stored
 * locally in Realm, or by searching. Top-level food categories load asynchronously into two
 * adapters shown in a ViewFlipper. Each drill-down fills the hidden list and flips to it, and
 * pushes a Breadcrumb so back can restore the previous level. A search query goes to the Algolia
 * "prod_category" index, and the slugs it returns are resolved against the local store. Choosing a
 * category stores it on the product, sets flags such as beverage, milk, salt or fat, and opens
 * EditFood2Activity; categories that get no grade open NoGradeActivity instead.
 */
package io.talvilia.android.editProduct.food;

import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.algolia.search.saas.AlgoliaException;
import com.algolia.search.saas.CompletionHandler;
import com.algolia.search.saas.Index;
import com.algolia.search.saas.Query;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.talvilia.android.Core.RealmConfig;
import io.talvilia.android.editProduct.category.CategoryAdapter;
import io.talvilia.android.ProductDetails.NoGradeActivity;
import io.talvilia.android.Model.Product;
import io.talvilia.android.network.NetworkModule;
import io.talvilia.android.editProduct.category.CategoryJsonParser;
import io.talvilia.android.Model.Category;
import io.talvilia.android.Model.FoodProduct;
import io.talvilia.android.Model.Grade;
import io.talvilia.android.Model.GradeForbiddenReason;
import io.talvilia.android.R;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.Tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class EditFood1CategoryActivity extends AppCompatActivity implements CategoryAdapter.OnCategoryClickedListener {

    // region Properties

    private ViewFlipper flipper;
    /**
     * Stack of levels left during drill-down. Index 0 holds the root level, which clearBreadcrumbs
     * keeps.
     */
    private ArrayList<Breadcrumb> breadcrumbs = new ArrayList<>();
    /**
     * Two lists paired with the two flipper children. activeIndex says which one is on screen, and
     * each navigation fills the other one before flipping.
     */
    private CategoryAdapter[] adapters = new CategoryAdapter[2];
    /**
     * Number of searches still in flight; the loading bar is visible only while it is above zero.
     */
    private int pendingRequests = 0;
    private ProgressBar progressBar;
    private Handler handler;
    private TextView titleView;
    private ActionBar actionBar;
    private String currentTitle;
    private String currentParentId;
    private SearchView searchView;
    private int activeIndex = 0;
    private Realm realm;
    /**
     * Kept so its listeners can be removed before a newer child query replaces it.
     */
    private RealmResults<Category> childResults;
    /**
     * True while onCategorySelected runs, so the search("") set off by clearing the query does not
     * reload children over the list being built.
     */
    private Boolean navigating = false;
    private Index apiClient;
    private Query searchRequest;
    private ArrayList<Category> categories;
    private FoodProduct product;

    // endregion

    // region Init

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_cosmetic_2_category);

        Tools.logDebug("EditFood1Category", "onCreate");

        // The product comes from the intent extra, not from the NavigationManager session.
        product = (FoodProduct) getIntent().getSerializableExtra("ARG_PRODUCT");

        currentTitle = getString(R.string.edit_product_category_title);

        initApiClient();
        setupToolbar();

        flipper = (ViewFlipper)findViewById(R.id.view_flipper);

        // getConfiguration throwing IllegalStateException is taken to mean Realm is not yet
        // initialised, so Realm.init runs before the instance is opened.
        try {
            RealmConfig.getConfiguration();
        } catch (IllegalStateException e) {
            Realm.init(getApplicationContext());
        }
        realm = Realm.getInstance(RealmConfig.getConfiguration());

        RealmResults<Category> results = realm.where(Category.class)
                .equalTo("type", "food")
                .isNull("parent")
                .findAllAsync();

        // Runs each time the root results change, and each run rebuilds both adapters from the new
        // list.
        results.addChangeListener(new RealmChangeListener<RealmResults<Category>>() {
            @Override
            public void onChange(RealmResults<Category> categories) {
                EditFood1CategoryActivity.this.categories = new ArrayList<>(categories);
                bindAdapters();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The search callback checks realm.isClosed(), so a response that arrives after this point
        // is ignored.
        realm.close();
    }

    private void initApiClient() {
        // The app's search client (its app id, key and host).
        apiClient = NetworkModule.INSTANCE.createAlgoliaClient().getIndex("prod_category");
        // One Query object is reused for every search; only its query text changes.
        searchRequest = new Query();
        searchRequest.setAttributesToRetrieve("name", "slug");
        searchRequest.setHitsPerPage(20);
    }

    private void bindAdapters() {
        progressBar = (ProgressBar)findViewById(R.id.progress_bar);

        RecyclerView recyclerView1 = (RecyclerView)findViewById(R.id.recycler_view1);
        RecyclerView recyclerView2 = (RecyclerView)findViewById(R.id.recycler_view2);

        adapters[0] = new CategoryAdapter(this);
        adapters[0].setCategories(this.categories);
        recyclerView1.setAdapter(adapters[0]);

        adapters[1] = new CategoryAdapter(this);
        adapters[1].setCategories(this.categories);
        recyclerView2.setAdapter(adapters[1]);

        // Every change to the query text cuts the breadcrumbs back to the root entry and starts a
        // new search. Submit returns false and so adds no handling of its own.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                clearBreadcrumbs();
                search(s);
                return false;
            }
        });

        // Shows the list chosen by activeIndex; the in and out animations are set afterwards.
        flipper.setDisplayedChild(activeIndex);
        slideInRight();
        recyclerView1.setFocusable(true);
    }

    private void search(final String query) {
        // An empty query brings back the live children of the current parent instead of search
        // results.
        if (query == null || query.equals("")) {
            loadChildren();
        } else {
            beginRequest();
            searchRequest.setQuery(query);
            apiClient.searchAsync(searchRequest, new CompletionHandler() {
                @Override
                public void requestCompleted(JSONObject response, AlgoliaException exception) {
                    // An error, a closed Realm, or a query that no longer matches the search box
                    // drops the response. endRequest still runs on that path, so the pending count
                    // stays balanced.
                    if (exception != null || realm.isClosed() || !query.equals(searchView.getQuery().toString())) {
                        endRequest();
                        return;
                    }
                    // Search results are shown without icons; loadChildren turns icons back on.
                    adapters[activeIndex].setIconsHidden(true);
                    // The hits carry slugs; the categories come from the local store.
                    adapters[activeIndex].setCategories(new ArrayList<>(realm.where(Category.class)
                            .in("slug", CategoryJsonParser.INSTANCE.parseSlugs(response).toArray(new String[0])).findAll()));
                    adapters[activeIndex].notifyDataSetChanged();
                    endRequest();
                }
            });
        }
    }

    private void loadChildren() {
        // Skipped during onCategorySelected, which fills the list itself.
        if (navigating)
            return;

        // Detaches the previous child query, so an older result set cannot overwrite the list
        // after currentParentId has changed.
        if (childResults != null)
            childResults.removeAllChangeListeners();
        RealmResults<Category> results = realm.where(Category.class)
                .equalTo("type", "food")
                .equalTo("parent.slug", currentParentId)
                .findAllAsync();
        childResults = results;

        results.addChangeListener(new RealmChangeListener<RealmResults<Category>>() {
            @Override
            public void onChange(RealmResults<Category> items) {
                EditFood1CategoryActivity.this.categories = new ArrayList<>(items);
                adapters[activeIndex].setIconsHidden(false);
                adapters[activeIndex].setCategories(EditFood1CategoryActivity.this.categories);
                adapters[activeIndex].notifyDataSetChanged();
            }
        });
    }

    private void beginRequest() {
        // The bar appears only if a request is still pending 500 ms later. For example, a search
        // that finishes in 300 ms brings the count back to 0, and showLoading then does nothing.
        pendingRequests++;
        if (handler == null)
            handler = new Handler();
        handler.postDelayed(this::showLoading, 500);
    }

    private void showLoading() {
        if (pendingRequests > 0) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void endRequest() {
        pendingRequests--;
        // Uses less-than-or-equal rather than equality, so the bar is hidden even if the count
        // goes below zero.
        if (pendingRequests <= 0) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void slideInRight() {
        flipper.setInAnimation(this, R.anim.slide_in_right);
        flipper.setOutAnimation(this, R.anim.slide_out_left);
    }

    private void slideInLeft() {
        flipper.setInAnimation(this, R.anim.slide_in_left);
        flipper.setOutAnimation(this, R.anim.slide_out_right);
    }

    private void setupToolbar() {
        searchView = (SearchView)findViewById(R.id.search_view);
        // Sets the colours of the SearchView's inner text field, looked up by its id.
        EditText searchViewTextView = (EditText)searchView.findViewById(R.id.search_src_text);
        searchViewTextView.setTextColor(getResources().getColor(R.color.textPrimary));
        searchViewTextView.setHintTextColor(getResources().getColor(R.color.textSecondary));

        titleView = (TextView)findViewById(R.id.toolbar_title);
        titleView.setText(currentTitle);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);

        actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }



    // endregion

    // region Selection



    /**
     * A category with children opens them; a leaf, or a tap on a suggestion, is chosen.
     */
    @Override
    public void onCategoryClicked(Category category, Boolean isSuggestion) {
        if (category.getChildren() != null && !category.getChildren().isEmpty() && !isSuggestion) onCategorySelected(category);
        else onCategoryClicked(category);
    }

    public void onCategorySelected(Category category) {
        // Set first because setQuery("") below triggers onQueryTextChange, which would otherwise
        // call loadChildren.
        navigating = true;

        slideInRight();
        // Resource 0 brings back the theme's default up indicator in place of any custom icon.
        actionBar.setHomeAsUpIndicator(0);

        // Coming from a search, breadcrumbs were already cut back to the root entry, so the
        // current list is pushed only when the stack is empty. When browsing, the level being left
        // is always pushed.
        if (searchView.getQuery() != null && searchView.getQuery().length() > 0){
            searchView.setQuery("", false);
            searchView.clearFocus();
            if (breadcrumbs.isEmpty())
                breadcrumbs.add(new Breadcrumb(currentTitle, adapters[activeIndex].getCategories()));
        } else {
            breadcrumbs.add(new Breadcrumb(currentTitle, adapters[activeIndex].getCategories()));
        }

        currentTitle = category.getName();
        currentParentId = category.getId();

        if (titleView != null)
            titleView.setText(currentTitle);

        // Alternates 0 and 1: from 0 it becomes 1, and from 1 it becomes 0, which selects the list
        // that is not on screen.
        activeIndex = ++activeIndex % 2;
        // Read synchronously with findAll, so the next level is complete before the flip.
        ArrayList<Category> categories = new ArrayList<>(realm.where(Category.class)
                .equalTo("type", "food")
                .equalTo("parent.slug", category.getId())
                .findAll());
        // Appends an "other" entry whose parent is the chosen category, so picking it selects
        // that category itself.
        Category element = Category.other(this);
        element.setParent(category);
        categories.add(element);
        adapters[activeIndex].setCategories(categories);
        adapters[activeIndex].notifyDataSetChanged();

        flipper.setDisplayedChild(activeIndex);

        navigating = false;
    }

    public void onCategoryClicked(Category category) {
        // "other" stands for its parent category.
        String selectedCategory = category.getId().equals("other") ? category.getParentId() : category.getId();

        // The selected slug is stored before any branch, including the ones that open
        // NoGradeActivity.
        product.setCategory(selectedCategory);

        // Categories without a grade

        if (selectedCategory.equals("alcohols")) {
            selectType(GradeForbiddenReason.Alcohol);
            return;
        }

        if (selectedCategory.equals("infant-milk")) {
            selectType(GradeForbiddenReason.InfantMilk);
            return;
        }

        if (selectedCategory.equals("food-supplement")){
            selectType(GradeForbiddenReason.FoodSupplement);
            return;
        }

        // Milk

        if (!selectedCategory.contains("-milk")) ; else if (!selectedCategory.contains("-milk-baby")) {
            product.setIsMilk(true);
            product.setIsBeverage(true);
            openNextScreen();
            return;
        }

        if (selectedCategory.equals("baby-juice")) {
            product.setIsBeverage(true);
            openNextScreen();
            return;
        }

        // Salt
        List<String> salt = Arrays.asList("salt",
                "white-salt",
                "pink-sat",
                "cooking-salt",
                "herb-vegetable-salt",
                "bicarbonate-sodium");
        for (int i = 0; i < salt.size(); i++)
            if (selectedCategory.equals(salt.get(i))) {
                product.setIsSalt(true);
                break;
            }

        // Beverages
        List<String> sweetenedList = Arrays.asList("drink",
                "water",
                "juice",
                "drink",
                "soda",
                "syrup");

        for (int i = 0; i < sweetenedList.size(); i++)
            if (selectedCategory.equals(sweetenedList.get(i))) {
                product.setIsBeverage(true);
                break;
            }

        // Beverages, matched by part of the slug

        List<String> sweetenedListContains = Arrays.asList("-water",
                "-juice",
                "smoothie",
                "-nectar",
                "-soda",
                "-drink",
                "lemonade",
                "-syrup",
                "iced-tea",
                "non-alcoholic-beer-and-wine");

        for (int i = 0; i < sweetenedListContains.size(); i++)
            if (selectedCategory.contains(sweetenedListContains.get(i))){
                product.setIsBeverage(true);
                break;
            }

// Fats

        List<String> cream = Arrays.asList("butter",
                "fresh-cream",
                "fluid-cream",
                "vegetal-cooking-cream",
                "oil",
                "soft-butter",
                "half-salt-butter",
                "margarine",
                "clotted-cream",
                "semi-thick-cream",
                "light-fresh-cream",
                "fluid-cream",
                "whole-fluid-cream",
                "light-fluide-cream",
                "goat-sheep-fresh-cream",
                "vegetal-cooking-cream",
                "coconut-cream",
                "soy-cream",
                "rice-cream",
                "oat-cream",
                "english-cream");

        for (int i = 0; i < cream.size(); i++)
            if (selectedCategory.equals(cream.get(i))){
                product.setIsFat(true);
                break;
            }

        openNextScreen();
    }

    private void clearBreadcrumbs() {
        // Removes entries from the end down to index 1, keeping the root entry at index 0. A stack
        // of 0 or 1 entries is left unchanged.
        for (int i = breadcrumbs.size() - 1; i > 0; i--) {
            breadcrumbs.remove(i);
        }
    }

    @Override
    public void onBackPressed() {
        slideInLeft();

        // With no breadcrumbs left, back leaves the picker with a reverse slide and a cancelled
        // result.
        if (breadcrumbs.size() == 0) {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            setResult(RESULT_CANCELED);
        } else {
            // The saved level goes into the list that is off screen, and then the flipper switches
            // to it.
            activeIndex = ++activeIndex % 2;
            Breadcrumb breadcrumb = breadcrumbs.get(breadcrumbs.size() - 1);
            currentTitle = breadcrumb.title;
            currentParentId = breadcrumb.parentId;

            if (titleView != null)
                titleView.setText(currentTitle);

            adapters[activeIndex].setCategories(breadcrumb.categories);
            adapters[activeIndex].notifyDataSetChanged();
            if (titleView != null)
                titleView.setText(breadcrumb.title);

            // Pops the level that has just been restored.
            breadcrumbs.remove(breadcrumbs.size() - 1);
            flipper.setDisplayedChild(activeIndex);

            // When the root title is reached again, the parent is cleared, the stack is emptied,
            // and the root list is reloaded live in place of the saved snapshot.
            if (currentTitle.equals(getString(R.string.edit_product_category_title))) {
                currentParentId = null;
                clearBreadcrumbs();
                loadChildren();
            }
        }
    }

    public void selectType(GradeForbiddenReason type) {
        // A grade of -1 with a forbidden reason marks the product as not graded. This navigation
        // sets no transition type.
        product.setGrade(new Grade(-1));
        product.getGrade().setForbiddenReason(type);
        NavigationManager.getInstance()
                .withProduct(product)
                .startActivity(this, NoGradeActivity.class);
    }

    /**
     * Transition 2 (slide in from the right), the same as the first editing step uses.
     */
    private void openNextScreen() {
        NavigationManager.getInstance()
                .withProduct(product)
                .withTransitionType(2)
                .startActivity(this, EditFood2Activity.class);
    }

    // endregion

    private class Breadcrumb {
        String title;
        ArrayList<Category> categories;
        /**
         * Initialised from the activity's currentParentId at construction; this is why the class
         * is an inner class and not a static nested one.
         */
        String parentId = currentParentId;

        Breadcrumb(String title, ArrayList<Category> categories) {
            this.title = title;
            this.categories = categories;
        }
    }
}
