/*
 * Loads this product's cosmetics categories from Realm and records the chosen one on the product
 * before starting the next step. Root categories (type "cosmetics", no parent) arrive from an
 * async query, and setupRecyclerViews then fills both pages and wires up the search box. Going
 * down a level saves the current title and list in history, toggles currentIndex between 0 and 1,
 * and loads that category's children plus an "other" entry. onBackPressed pops history the same
 * way. Typing a search trims history to its first entry and replaces the list on the shown page.
 * Confirming sends the product through NavigationManager to either the ingredients check or the
 * composition screen.
 */
package io.talvilia.android.editProduct.cosmetic;

import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.talvilia.android.Core.RealmConfig;
import io.talvilia.android.editProduct.category.CategoryAdapter;
import io.talvilia.android.Model.Category;
import io.talvilia.android.Model.Product;
import io.talvilia.android.R;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.StringUtils;
import io.talvilia.android.Model.CosmeticProduct;
import io.talvilia.android.Tools.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * CosmeticProduct category picker. It shows root categories, lets the user drill down into subcategories,
 * and offers a text search. Two adapters take turns on a ViewFlipper, so each new level slides in
 * on the page that is not currently shown.
 */
public class EditCosmetic2Activity extends AppCompatActivity implements CategoryAdapter.OnCategoryClickedListener {
  private ViewFlipper viewFlipper;
  private SearchView searchView;
  private TextView titleView;
  private ActionBar actionBar;

  private Product product;
  private Realm realm;
  /**
   * Replaced with a new list by each query callback and then handed to an adapter.
   */
  private ArrayList<Category> categories = new ArrayList<>();
  /**
   * The search or root query currently in use. Its listeners are removed before a new query takes
   * its place, so an older async result can no longer overwrite the page.
   */
  private RealmResults<Category> listResults;
  /**
   * One entry per level the user has gone down from, with the last entry being the one Back
   * returns to. When it is empty, the root level is shown.
   */
  private ArrayList<CategoryLevel> history = new ArrayList<>();
  /**
   * Indexed like the ViewFlipper children. currentIndex is the page on screen and toggles 0 -> 1
   * -> 0 on each level change.
   */
  private CategoryAdapter[] adapters = new CategoryAdapter[2];
  private int currentIndex = 0;
  private String title = "Catégories";
  /**
   * While true, clearing the search no longer reloads the root list over the subcategories being
   * shown.
   */
  private Boolean categorySelected = false;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.edit_cosmetic_2_category);
    Tools.logDebug("EditCosmetic2", "onCreate");

    product = (Product) getIntent().getSerializableExtra("ARG_PRODUCT");
    setupToolbar();
    viewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);
    // If reading the configuration throws IllegalStateException, Realm is initialized with the
    // application context and the configuration is read again.
    try {
      RealmConfig.getConfiguration();
    } catch (IllegalStateException ise) {
      Realm.init(getApplicationContext());
    }
    realm = Realm.getInstance(RealmConfig.getConfiguration());
    // This listener stays attached to the root query. Every change to those results runs
    // setupRecyclerViews again, which rebuilds both adapters and the search listener.
    realm.where(Category.class)
        .equalTo("type", "cosmetics")
        .isNull("parent")
        .findAllAsync()
        .addChangeListener(new RealmChangeListener() {
          @SuppressWarnings("unchecked")
          @Override
          public void onChange(final Object results) {
            // Realm passes the results untyped, so they are cast and forwarded to the typed helper
            // below.
            onResults((RealmResults) results);
          }

          @SuppressWarnings("unused")
          public void onResults(final RealmResults<Category> results) {
            categories = new ArrayList<>(results);
            setupRecyclerViews();
          }
        });
  }

  @Override
  protected void onSaveInstanceState(final Bundle instanceState) {
    instanceState.putSerializable("product", product);
    super.onSaveInstanceState(instanceState);
  }

  @Override
  protected void onRestoreInstanceState(final Bundle savedInstanceState) {
    product = (Product) savedInstanceState.getSerializable("product");
    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    realm.close();
  }

  /**
   * Both pages start with the same root list. The search listener is attached only here, so
   * searching has no effect until the root results have arrived.
   */
  private void setupRecyclerViews() {
    RecyclerView recyclerView1 = (RecyclerView) findViewById(R.id.recycler_view1);
    RecyclerView recyclerView2 = (RecyclerView) findViewById(R.id.recycler_view2);

    // Init recycler views
    adapters[0] = new CategoryAdapter(this);
    adapters[0].setCategories(categories);
    recyclerView1.setAdapter(adapters[0]);

    adapters[1] = new CategoryAdapter(EditCosmetic2Activity.this);
    adapters[1].setCategories(categories);
    recyclerView2.setAdapter(adapters[1]);

    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(final String query) {
        return false;
      }

      @Override
      public boolean onQueryTextChange(final String query) {
        // Keeps at most the first history entry, so Back from search results goes to the level
        // saved when the user first went down from the root.
        clearHistory();
        searchCategories(query);
        return false;
      }
    });

    // currentIndex is 0 on first load, so the first page is shown with forward animations set.
    viewFlipper.setDisplayedChild(currentIndex);
    setForwardAnimation();
    recyclerView1.setFocusable(true);
  }

  private void searchCategories(final String query) {
    // A null or empty query restores the root list instead of searching. Search only matches
    // categories that have a parent, by case-insensitive substring of name.
    if (query != null && !query.equals("")) {
      if (listResults != null) listResults.removeAllChangeListeners();
      listResults = realm.where(Category.class)
          .equalTo("type", "cosmetics")
          .isNotNull("parent")
          .contains("name", query, Case.INSENSITIVE)
          .findAllAsync();
      listResults.addChangeListener(new RealmChangeListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onChange(final Object results) {
              onResults((RealmResults) results);
            }

            @SuppressWarnings("unused")
            public void onResults(final RealmResults<Category> results) {
              categories = new ArrayList<>(results);
              categories = sortBySearchRelevance(query, categories);
              // Results go to the page on screen, not the other page, and no flip animation plays.
              adapters[currentIndex].setCategories(categories);
              adapters[currentIndex].notifyDataSetChanged();
            }
          });
    } else {
      loadRootCategories();
    }
  }

  private void loadRootCategories() {
    if (listResults != null) listResults.removeAllChangeListeners();
    // onSubcategorySelected sets this flag before its setQuery("") call. That call reaches this
    // method through onQueryTextChange, and the flag stops the root list from replacing the
    // subcategories.
    if (categorySelected) {
      return;
    }
    listResults = realm.where(Category.class)
        .equalTo("type", "cosmetics")
        .isNull("parent")
        .findAllAsync();
    listResults.addChangeListener(new RealmChangeListener() {
          @SuppressWarnings("unchecked")
          @Override
          public void onChange(final Object results) {
            onResults((RealmResults) results);
          }

          @SuppressWarnings("unused")
          public void onResults(final RealmResults<Category> results) {
            categories = new ArrayList<>(results);
            adapters[currentIndex].setCategories(categories);
            adapters[currentIndex].notifyDataSetChanged();
          }
        });
  }

  // Names starting with the query come first, shorter ones before longer ones
  private ArrayList<Category> sortBySearchRelevance(final String query, final ArrayList<Category> list) {
    // Both the query and the names are lower-cased and passed through StringUtils.removeAccents,
    // so the prefix test below compares like with like.
    final String normalizedQuery = StringUtils.removeAccents(query.toLowerCase(), true);
    Collections.sort(list, new Comparator<Category>() {
      @Override
      public int compare(final Category c1, final Category c2) {
        String name1 = StringUtils.removeAccents(c1.getName().toLowerCase(), true);
        String name2 = StringUtils.removeAccents(c2.getName().toLowerCase(), true);
        // With query "gel", "Gel" (3 chars) sorts before "Gel douche" (10), and both sort before
        // "Shower gel", which only contains the query. Pairs where neither name starts with the
        // query fall back to Category.compareTo.
        if (name1.startsWith(normalizedQuery) && name2.startsWith(normalizedQuery)) {
          return Integer.compare(name1.length(), name2.length());
        } else if (name1.startsWith(normalizedQuery)) {
          return -1;
        } else if (name2.startsWith(normalizedQuery)) {
          return 1;
        }
        return c1.compareTo(c2);
      }
    });
    return list;
  }

  private void setForwardAnimation() {
    viewFlipper.setInAnimation(this, R.anim.slide_in_right);
    viewFlipper.setOutAnimation(this, R.anim.slide_out_left);
  }

  private void setBackAnimation() {
    viewFlipper.setInAnimation(this, R.anim.slide_in_left);
    viewFlipper.setOutAnimation(this, R.anim.slide_out_right);
  }

  private void setupToolbar() {
    searchView = (SearchView) findViewById(R.id.search_view);
    EditText searchTextView = (EditText) searchView.findViewById(R.id.search_src_text);
    searchTextView.setTextColor(getResources().getColor(R.color.textPrimary));
    searchTextView.setHintTextColor(getResources().getColor(R.color.textSecondary));

    titleView = (TextView) findViewById(R.id.toolbar_title);
    titleView.setText(title);

    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    toolbar.setNavigationOnClickListener(this::onToolbarBackClick);

    actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
  }

  private void onToolbarBackClick(final View v) {
    onBackPressed();
  }

  /**
   * A category with children opens them; a leaf, or a tap on a suggestion, is chosen.
   */
  @Override
  public void onCategoryClicked(final Category category, final Boolean isSuggestion) {
    // A suggestion is confirmed even when it has children. Only a non-suggestion with a non-empty
    // child list opens a new level.
    if (category.getChildren() != null && !category.getChildren().isEmpty() && !isSuggestion) onSubcategorySelected(category);
    else onCategoryConfirmed(category);
  }

  @SuppressWarnings("ConstantConditions")
  public void onSubcategorySelected(final Category category) {
    // Set before setQuery("") below, because clearing the query would otherwise reload the root
    // list.
    categorySelected = true;
    setForwardAnimation();
    // An indicator resource of 0 makes the action bar use the theme's default up icon.
    actionBar.setHomeAsUpIndicator(0);
    // While a search is active, the query is cleared and a level is saved only when history is
    // empty. The saved list is whatever the current page holds at that moment.
    if (searchView.getQuery() != null && searchView.getQuery().length() > 0) {
      searchView.setQuery("", false);
      searchView.clearFocus();
      if (history.isEmpty()) {
        history.add(new CategoryLevel(title, adapters[currentIndex].getCategories()));
      }
    } else {
      history.add(new CategoryLevel(title, adapters[currentIndex].getCategories()));
    }

    title = category.getName();
    if (titleView != null) {
      titleView.setText(title);
    }

    // Toggles the page, for example 0 -> 1 or 1 -> 0, so the children load on the page not yet
    // shown.
    currentIndex = ++currentIndex % 2;
    // A synchronous query that matches children whose parent slug equals the tapped category's id.
    ArrayList<Category> subcategories = new ArrayList<>(realm.where(Category.class)
        .equalTo("type", "cosmetics")
        .equalTo("parent.slug", category.getId())
        .findAll());

    // Add "others" subcategory
    Category others = Category.other(this);
    // The parent is set so that confirming "other" can record the parent's id as the product
    // category.
    others.setParent(category);
    subcategories.add(others);

    adapters[currentIndex].setCategories(subcategories);
    adapters[currentIndex].notifyDataSetChanged();
    viewFlipper.setDisplayedChild(currentIndex);
  }

  public void onCategoryConfirmed(final Category category) {
    // The "other" entry stands for its parent, so the product gets the parent's id.
    if (category.getId().equals("other")) {
      product.setCategory(category.getParentId());
    } else {
      product.setCategory(category.getId());
    }
    Log.d("EditCosmetic2", "product.getCategory(): " + product.getCategory());

    NavigationManager session = NavigationManager.getInstance();
    session.withProduct(product)
        .withTransitionType(2);

    // Assumes the product is a CosmeticProduct. If it has a non-empty ingredient list, the user is
    // asked whether to keep those ingredients. Otherwise the composition choice opens directly.
    if (((CosmeticProduct) product).getIngredients() != null && !((CosmeticProduct) product).getIngredients().isEmpty()) {
      session.startActivity(this, EditCosmetic3SkipActivity.class);
    } else {
      session.startActivity(this, EditCosmetic3Activity.class);
    }
  }

  private void clearHistory() {
    // Stops at index 1, so the first entry survives. For example, 3 entries become 1, and 0 or 1
    // entries are left unchanged.
    for (int i = history.size() - 1; i > 0; i--) {
      history.remove(i);
    }
  }

  @Override
  public void onBackPressed() {
    setBackAnimation();
    // With no saved level left, Back leaves the activity with a canceled result.
    if (history.size() == 0) {
      super.onBackPressed();
      overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
      setResult(RESULT_CANCELED);
    } else {
      // Toggles to the other page, fills it from the last saved level and pops that level. Popping
      // the final entry clears categorySelected so that clearing a search reloads the root list
      // again.
      currentIndex = ++currentIndex % 2;
      CategoryLevel level = history.get(history.size() - 1);
      title = level.name;
      if (titleView != null) {
        titleView.setText(title);
      }
      adapters[currentIndex].setCategories(level.categories);
      adapters[currentIndex].notifyDataSetChanged();
      if (titleView != null) {
        titleView.setText(level.name);
      }
      history.remove(history.size() - 1);
      if (history.isEmpty()) {
        categorySelected = false;
      }
      viewFlipper.setDisplayedChild(currentIndex);
    }
  }

  /**
   * One level of the drill-down: the title shown and the list reference it was given. The list is
   * stored as-is, without a copy.
   */
  private class CategoryLevel {
    String name;
    ArrayList<Category> categories;

    CategoryLevel(String name, ArrayList<Category> categories) {
      this.name = name;
      this.categories = categories;
    }
  }
}
