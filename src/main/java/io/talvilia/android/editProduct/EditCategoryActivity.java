/*
 * Lets the user choose a category for a product by browsing a category tree stored in Realm or by
 * searching an Algolia index, then routes the product to the next editing screen. onCreate sets
 * the type ("cosmetics" or "food") from the product's class, prepares the search query and
 * toolbar, and loads root categories asynchronously; the first load creates the two adapters. The
 * adapters sit on the two pages of a ViewFlipper and take turns: opening a category pushes the
 * current title and list onto navStack, fills the other page and flips, and back pops an entry.
 * Search text changes query Algolia and resolve the returned slugs against Realm. Picking a leaf
 * sets the category, flags food traits from its slug, then opens a no-grade screen or the next
 * editor through NavigationManager.
 */
package io.talvilia.android.editProduct;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.talvilia.android.Core.RealmConfig;
import io.talvilia.android.editProduct.category.CategoryAdapter;
import io.talvilia.android.editProduct.category.CategoryJsonParser;
import io.talvilia.android.network.NetworkModule;
import com.algolia.search.saas.AlgoliaException;
import com.algolia.search.saas.CompletionHandler;
import com.algolia.search.saas.Index;
import com.algolia.search.saas.Query;
import io.talvilia.android.editProduct.food.EditFoodNutritionActivity;
import io.talvilia.android.Model.Category;
import io.talvilia.android.Model.CosmeticProduct;
import io.talvilia.android.Model.FoodProduct;
import io.talvilia.android.Model.GradeForbiddenReason;
import io.talvilia.android.Model.Product;
import io.talvilia.android.Model.Grade;
import io.talvilia.android.ProductDetails.NoGradeActivity;
import io.talvilia.android.R;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.StringUtils;
import io.talvilia.android.Tools.Tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class EditCategoryActivity extends AppCompatActivity implements CategoryAdapter.OnCategoryClickedListener {

    private SearchView searchView;
    private TextView titleView;
    private ActionBar actionBar;

    private Product product;
    private String productType;
    private Realm realm;
    /**
     * Kept so the listener of the previous child query can be removed before a new query starts.
     */
    private RealmResults listResults;
    private ArrayList<Category> categories;

    /**
     * Each entry holds the title and list that were shown before descending one level, so the
     * stack size is the current depth.
     */
    private ArrayList<NavEntry> navStack = new ArrayList<>();
    // Two adapters, one per page of the flipper, used in turn
    private CategoryAdapter[] adapters = new CategoryAdapter[2];
    /**
     * Always 0 or 1, toggled by (activeIndex + 1) % 2, and it selects both the flipper page and
     * its adapter.
     */
    private int activeIndex = 0;
    private ViewFlipper viewFlipper;

    /**
     * Slug of the category whose children are listed; null means the root level.
     */
    private String parentSlug;
    private String title;

    private Index categoryRequest;
    private Query requestParams;

    private ProgressBar progressBar;
    private Handler handler;
    /**
     * Counts searches still in flight, so the spinner hides only when the last one ends.
     */
    private int pendingRequests = 0;
    /**
     * True while onCategorySelected runs, so loadCategoriesFromRealm is blocked during that time.
     */
    private Boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_cosmetic_2_category);
        Tools.logDebug("EditCategoryActivity", "onCreate");

        product = (Product) getIntent().getSerializableExtra("ARG_PRODUCT");
        title = getString(R.string.edit_product_category_title);

        if(product instanceof CosmeticProduct) {
            productType = "cosmetics";
        } else {
            productType = "food";
        }

        setupRequest();
        setupToolbarAndSearch();

        viewFlipper = findViewById(R.id.view_flipper);

        // If fetching the configuration throws IllegalStateException, Realm is initialised with
        // the application context and the configuration is fetched again.
        try {
            RealmConfig.getConfiguration();
        } catch (IllegalStateException e) {
            Realm.init(getApplicationContext());
        }
        this.realm = Realm.getInstance(RealmConfig.getConfiguration());

        // The query fetches root categories of this type (no parent), sorted by order,
        // asynchronously. onCategoriesLoaded runs on every change to these results.
        this.realm
                .where(Category.class)
                .equalTo("type",productType)
                .isNull("parent")
                .sort("order", Sort.ASCENDING)
                .findAllAsync()
                .addChangeListener(this::onCategoriesLoaded);
    }

    /**
     * CosmeticProduct lists end with an extra "other" entry. Food root lists get none.
     */
    private void onCategoriesLoaded(RealmResults results) {
        // The results are copied into a plain list so an extra entry can be appended.
        categories = new ArrayList<>(results);
        if(product instanceof CosmeticProduct) {
            categories.add(Category.other(this));
        }
        // Adapters, the search listener and the flipper are only set up here, after the first root
        // load.
        setupRecyclerViews();
    }

    @Override
    protected void onDestroy() {
        // Search callbacks check realm.isClosed, so a reply arriving after this point does not
        // query the closed store.
        if(realm != null) {
            realm.close();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("product", this.product);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        // productType is set in onCreate, which runs before this callback, and it picks the cast
        // applied to the saved product.
        if(productType == null) return;

        if(productType.equals("cosmetics")) {
            this.product = (CosmeticProduct) savedInstanceState.getSerializable("product");
        } else if(productType.equals("food")) {
            this.product = (FoodProduct) savedInstanceState.getSerializable("product");
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    private void setupRequest() {
        // The app's search client (its app id, key and host).
        com.algolia.search.saas.Client auth = NetworkModule.INSTANCE.createAlgoliaClient();
        // Food and cosmetic categories live in separate indexes.
        String resource = productType.equals("food") ? "prod_food_category" : "prod_cosmetics_category";
        categoryRequest = auth.getIndex(resource);
        requestParams = new Query();
        // Only the name in the device language is searched (for example "name_fr" on a French
        // device), only the slug is returned, and at most 20 hits come back.
        requestParams.setRestrictSearchableAttributes("name_" + Locale.getDefault().getLanguage());
        requestParams.setAttributesToRetrieve("slug");
        requestParams.setHitsPerPage(20);
    }

    private void setupRecyclerViews() {

        progressBar = findViewById(R.id.progress_bar);

        RecyclerView rv1 =  findViewById(R.id.recycler_view1);
        RecyclerView rv2 =  findViewById(R.id.recycler_view2);

        adapters[0] = new CategoryAdapter(this);
        // Both pages start with the same root list object.
        adapters[0].setCategories(categories);
        rv1.setAdapter(adapters[0]);

        adapters[1] = new CategoryAdapter(this);
        adapters[1].setCategories(categories);
        rv2.setAdapter(adapters[1]);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke trims the stack to its first entry and starts a new search.
                clearNavStack();
                searchCategories(newText);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });

       viewFlipper.setDisplayedChild(activeIndex);
       setupSlideForwardAnimation();
       rv1.setFocusable(true);
    }

    private void searchCategories(String query) {

        // An empty query goes back to the Realm list of the current parentSlug instead of
        // searching.
        if (query == null || query.equals("")) {
            loadCategoriesFromRealm();
            return;
        }

        beginLoading();

        requestParams.setQuery(query);
        categoryRequest.searchAsync(requestParams, new CompletionHandler() {
            @Override
            public void requestCompleted(JSONObject response, AlgoliaException content) {
                // A reply arriving after onDestroy is dropped without touching the store.
                if(realm.isClosed()) return;
                // Errors, missing responses and stale replies are dropped. For example, after
                // typing "cre" then "crea", the reply for "cre" no longer matches the box and is
                // ignored, and each drop still decrements the counter.
                if(content != null || response == null || !query.equals(searchView.getQuery().toString())) {
                    endLoading();
                    return;
                }
                // Search results show without icons. loadCategoriesFromRealm turns icons back on.
                adapters[activeIndex].setIconsHidden(true);
                // The hits carry slugs; the categories come from the local store.
                ArrayList<Category> categories = new ArrayList<>(realm.where(Category.class)
                        .in("slug", CategoryJsonParser.INSTANCE.parseSlugs(response).toArray(new String[0])).findAll());
                adapters[activeIndex].setCategories(categories);
                adapters[activeIndex].notifyDataSetChanged();
                endLoading();
            }});
    }

    private void loadCategoriesFromRealm() {

        // onCategorySelected clears the search box, which fires onQueryTextChange with an empty
        // query. This guard stops that reload from overwriting the children just shown.
        if(loading) return;

        RealmQuery rq = realm.where(Category.class).equalTo("type",productType);

        // Children are matched through the parent's slug, and the root level is matched by a null
        // parent.
        if(parentSlug != null) {
            rq.equalTo("parent.slug", parentSlug);
        } else {
            rq.isNull("parent");
        }

        // The old listener is removed so a slower earlier query cannot overwrite the new list.
        if(listResults != null) listResults.removeAllChangeListeners();
        listResults = rq.findAllAsync();
        listResults.addChangeListener(new RealmChangeListener() {
            @Override
            public void onChange(Object results) {
                applyResults((RealmResults<Category>) results);
            }

            public void applyResults(RealmResults<Category> results) {

                categories = new ArrayList<Category>(results);

                // For cosmetics, "other" is appended at every level, not only at the root.
                if(product instanceof CosmeticProduct) {
                    categories.add(Category.other(EditCategoryActivity.this));
                }

                // The adapter is indexed when the callback fires, so results go to whichever page
                // is active then.
                adapters[activeIndex].setIconsHidden(false);
                adapters[activeIndex].setCategories(categories);
                adapters[activeIndex].notifyDataSetChanged();
            }
        });
    }

    private void beginLoading() {
        // The spinner appears only if a request is still pending after 500 ms, so quick replies do
        // not flash it. The handler is created on first use.
        pendingRequests++;
        if(this.handler == null) {
            this.handler = new Handler();
        }
        this.handler.postDelayed(this::showLoadingIndicator, 500L);
    }

    private void showLoadingIndicator() {
        if(pendingRequests > 0) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void endLoading() {
        pendingRequests--;
        if(pendingRequests <= 0) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void setupSlideForwardAnimation() {
        viewFlipper.setInAnimation(this, R.anim.slide_in_right);
        viewFlipper.setOutAnimation(this,R.anim.slide_out_left);
    }

    private void setupSlideBackAnimation() {
        viewFlipper.setInAnimation(this, R.anim.slide_in_left);
        viewFlipper.setOutAnimation(this,R.anim.slide_out_right);
    }

    private void setupToolbarAndSearch() {

        searchView = findViewById(R.id.search_view);
        // search_src_text is the EditText inside the AppCompat SearchView, recoloured to match the
        // theme.
        EditText et = searchView.findViewById(R.id.search_src_text);
        et.setTextColor(getResources().getColor(R.color.textPrimary));
        et.setHintTextColor(getResources().getColor(R.color.textSecondary));

        titleView = findViewById(R.id.toolbar_title);
        titleView.setText(this.title);

        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(this::onToolbarBackClick);

        actionBar = getSupportActionBar();

        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void onToolbarBackClick(View v) {
      onBackPressed();
    }

    /**
     * A category with children opens them; a leaf, or a tap on a suggestion, selects it.
     */
    @Override
    public void onCategoryClicked(Category category, Boolean isSuggestion) {
        // A suggestion always counts as a leaf, even when it has children, so a search result is
        // selected directly instead of opened.
        if (category.getChildren() != null && !category.getChildren().isEmpty() && !isSuggestion) onCategorySelected(category);
        else onLeafSelected(category);
    }

    public void onCategorySelected(Category selectedCategory) {

        loading = true;
        setupSlideForwardAnimation();
        // A resource id of 0 resets the up indicator to the theme default.
        actionBar.setHomeAsUpIndicator(0);

        // When coming from a search, the query is cleared. An entry is pushed only when the stack
        // is empty, because clearNavStack keeps the first entry, and back then returns to that
        // kept level instead of to the search results.
        if(searchView.getQuery() != null && searchView.getQuery().length() > 0) {
            searchView.setQuery("",false);
            searchView.clearFocus();
            if(navStack.isEmpty()) {
                navStack.add(new NavEntry(title,adapters[activeIndex].getCategories()));
            }
        } else {
            navStack.add(new NavEntry(title,adapters[activeIndex].getCategories()));
        }

        title = getString(selectedCategory.getStringResource(this));
        // The category id is used as the slug for later child queries.
        parentSlug = selectedCategory.getId();

        if(titleView != null) {
            titleView.setText(title);
        }

        // The children go on the page that is not showing, and then the flipper moves to it.
        activeIndex = (activeIndex + 1) % 2;

        ArrayList<Category> children = new ArrayList<>(selectedCategory.getChildren());

        // Food gets an "other" child only from the second level down (stack size above 1). Its
        // parent is set so onLeafSelected can resolve it to the parent's id.
        if(productType.equals("food") && navStack.size() > 1) {
            Category c = Category.other(this);
            c.setParent(selectedCategory);
            children.add(c);

        }

        // The depth passed to the adapter equals the number of levels above this one.
        adapters[activeIndex].setDepth(navStack.size());
        adapters[activeIndex].setCategories(children);
        adapters[activeIndex].notifyDataSetChanged();
        viewFlipper.setDisplayedChild(activeIndex);

        loading = false;
    }

    public void onLeafSelected(Category leafCategory) {

        // An "other" entry with a parent resolves to that parent's id; for example, "other" under
        // "cheese" gives "cheese". The cosmetic root "other" has no parent and stays "other".
        String categoryId = leafCategory.getId().equals("other") && ! StringUtils.isNullOrEmpty(leafCategory.getParentId())
                ? leafCategory.getParentId()
                : leafCategory.getId();

        // The category is set before the checks, so the no-grade screen also receives it.
        product.setCategory(categoryId);

        if(product instanceof FoodProduct) {

            // These three slugs end the flow on the no-grade screen, and no trait flags are set.
            if(categoryId.equals("alcohols")) {
                openNoGradeScreen(GradeForbiddenReason.Alcohol);
                return;
            }
            else if(categoryId.equals("infant-milk")) {
                openNoGradeScreen(GradeForbiddenReason.InfantMilk);
                return;
            }
            else if(categoryId.equals("food-supplement")) {
                openNoGradeScreen(GradeForbiddenReason.FoodSupplement);
                return;
            }
            else if(categoryId.contains("-milk") && !categoryId.contains("-milk-baby")) {
                ((FoodProduct)product).setIsMilk(true);
                ((FoodProduct)product).setIsBeverage(true);
                openEditorForProduct();
                return;
            }
            else if(categoryId.equals("baby-juice")) {
                ((FoodProduct)product).setIsBeverage(true);
                openEditorForProduct();
                return;
            }
            else {
                // Salt slugs must match exactly. The flags in this branch are checked
                // independently, so one slug could set more than one of them.
                List<String> saltsSlugs = Arrays.asList("salt", "white-salt", "pink-sat", "cooking-salt", "herb-vegetable-salt", "bicarbonate-sodium");
                for (int i = 0; i < saltsSlugs.size(); i++ ) {
                    if(categoryId.equals(saltsSlugs.get(i))) {
                        ((FoodProduct)product).setIsSalt(true);
                        break;
                    }
                }

                List<String> drinksSlugs = Arrays.asList("drink", "water", "juice", "drink", "soda", "syrup");
                for (int i = 0; i < drinksSlugs.size(); i++) {
                    if(categoryId.equals(drinksSlugs.get(i))) {
                        ((FoodProduct)product).setIsBeverage(true);
                        break;
                    }
                }

                // These fragments match anywhere in the slug; for example, "orange-juice" contains
                // "-juice" and is flagged as a beverage.
                List<String> drinksSlugsContains = Arrays.asList("-water", "-juice", "smoothie", "-nectar", "-soda", "-drink", "lemonade", "-syrup", "iced-tea", "non-alcoholic-beer-and-wine");
                for (int i = 0; i < drinksSlugsContains.size(); i++ ) {
                    if(categoryId.contains(drinksSlugsContains.get(i))) {
                        ((FoodProduct)product).setIsBeverage(true);
                        break;
                    }
                }

                List<String> fatSlugs = Arrays.asList("butter", "fresh-cream", "fluid-cream", "vegetal-cooking-cream", "oil", "soft-butter",
                        "half-salt-butter", "margarine", "clotted-cream", "semi-thick-cream", "light-fresh-cream", "fluid-cream", "whole-fluid-cream",
                        "light-fluide-cream", "goat-sheep-fresh-cream", "vegetal-cooking-cream", "coconut-cream", "soy-cream", "rice-cream",
                        "oat-cream", "english-cream");
                // Fat slugs must match exactly, like the salt and drink lists.
                for (int i = 0; i < fatSlugs.size(); i++ ) {
                    if(categoryId.equals(fatSlugs.get(i))) {
                        ((FoodProduct)product).setIsFat(true);
                        break;
                    }
                }
            }
        }
        // Cosmetic products, and food that did not return early, continue to the editor.
        openEditorForProduct();
    }

    private void clearNavStack() {
        // Every entry except index 0 is removed, and a stack of zero or one entries is left
        // unchanged.
        for(int i = navStack.size() - 1; i > 0; i--) {
            navStack.remove(i);
        }
    }

    @Override
    public void onBackPressed() {

        // The back animation is set before either branch, so both leaving and going up slide
        // right.
        setupSlideBackAnimation();

        // With no levels above, back leaves the screen and marks the result as cancelled.
        if(navStack.size() == 0) {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            setResult(RESULT_CANCELED);
        }

        else {

            // The other page is filled with the popped entry's list and then shown.
            activeIndex = (activeIndex + 1) % 2;
            NavEntry previousEntry = navStack.get(navStack.size()-1);

            this.title = previousEntry.title;
            if(titleView != null) {
                titleView.setText(title);
            }

            adapters[activeIndex].setCategories(previousEntry.categories);
            adapters[activeIndex].notifyDataSetChanged();

            if(this.titleView != null) {
                titleView.setText(previousEntry.title);
            }

            navStack.remove(navStack.size()-1);
            viewFlipper.setDisplayedChild(activeIndex);

            // Reaching the root title resets parentSlug, trims the stack and reloads the root from
            // Realm, so saved search results are not shown again.
            if(title.equals(getString(R.string.edit_product_category_title))) {
                parentSlug = null;
                clearNavStack();
                loadCategoriesFromRealm();
            } else if(!previousEntry.categories.isEmpty()) {
                // The parent slug comes from the first restored category. An empty list leaves
                // parentSlug unchanged.
                parentSlug = previousEntry.categories.get(0).getParentId();
            }
        }
    }

    public void openNoGradeScreen(GradeForbiddenReason flag) {
        // A grade of -1 carrying the reason goes to NoGradeActivity, and this screen stays open.
        product.setGrade(new Grade(-1));
        product.getGrade().setForbiddenReason(flag);
        NavigationManager
                .getInstance()
                .withProduct(product)
                .startActivity(this, NoGradeActivity.class);
    }

    private void openEditorForProduct() {

        NavigationManager as = NavigationManager.getInstance();
        // Transition type 2 is set on the shared builder before the target is chosen.
        as.withProduct(product).withTransitionType(2);

        if(product instanceof FoodProduct) {
            as.startActivity(this, EditFoodNutritionActivity.class);
            return;
        }

        // Any product that is not food is cast to CosmeticProduct. An existing ingredient list opens the
        // check screen, otherwise the composition form opens.
        if(((CosmeticProduct)product).getIngredients() != null && !((CosmeticProduct)product).getIngredients().isEmpty()) {
            as.startActivity(this, EditCheckIngredientsActivity.class);
        }
        else {
            as.startActivity(this, EditCompositionFormActivity.class);
        }
    }

    /**
     * Snapshot of one level: its toolbar title and the list shown at that level.
     */
    private class NavEntry {
        String title;
        ArrayList<Category> categories;
        NavEntry(String title, ArrayList<Category> categories) {
            this.title = title;
            this.categories = categories;
        }
    }
}
