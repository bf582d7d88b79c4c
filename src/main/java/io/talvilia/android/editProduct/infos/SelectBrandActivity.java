/*
 * Lets the user search brand names in an Algolia index and send one back to the calling screen as
 * the "name" extra of an OK result. onCreate takes the brand type from the intent or from
 * NavigationManager, and that type picks the cosmetic or food index. Every change to the search
 * text starts an async search with one shared Query. A pendingSearches counter kept by beginSearch
 * and finishSearch drives the progress bar, and replies whose query no longer matches the field
 * are dropped. When no listed brand fits, a dialog validates a typed name and returns it by the
 * same route.
 */
package io.talvilia.android.editProduct.infos;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.algolia.search.saas.AlgoliaException;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import io.talvilia.android.Model.ProductBrand;
import io.talvilia.android.R;
import io.talvilia.android.Tools.Tools;
import io.talvilia.android.Tools.NavigationManager;

import org.json.JSONObject;

import com.algolia.search.saas.Query;
import io.talvilia.android.network.NetworkModule;

public class SelectBrandActivity extends AppCompatActivity implements SelectBrandAdapter.BrandSelectionListener {
    /**
     * Values of brandType; initIndex maps 0 to the cosmetic brand index and 1 to the food brand
     * index.
     */
    public static final int BRAND_TYPE_COSMETIC = 0;
    public static final int BRAND_TYPE_FOOD = 1;
    private static final String TAG = "SelectBrandActivity";
    private static final String indexNameCosmetic = "prod_cosmetics_brand";
    private static final String indexNameFood = "prod_food_brand";
    /**
     * Stays null when brandType is neither 0 nor 1, and performSearch then returns before sending
     * any request.
     */
    private com.algolia.search.saas.Index index;
    private Query query;
    private ImageView divider;
    /**
     * Created on the first beginSearch with the calling thread's looper, which is the UI thread
     * when called from the text listener.
     */
    private Handler handler;
    private TextView noResult;
    private TextView otherBrand;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private SelectBrandAdapter brandAdapter;
    private SearchView searchView;
    /**
     * -1 until onCreate resolves it from the intent or NavigationManager.
     */
    private int brandType = -1;
    /**
     * Searches begun but not yet finished; beginSearch adds one and finishSearch takes one away.
     */
    private int pendingSearches = 0;

    // Static entry points used by the listener classes.
    public static void dispatchAddBrandDialogShown(SelectBrandActivity activity, TextInputEditText text,
            AlertDialog dialog, TextInputLayout layout, DialogInterface dialogInterface) {
        activity.onAddBrandDialogShown(text, dialog, layout, dialogInterface);
    }

    /**
     * Each dispatch method only forwards to the private method of the same role, which lets
     * outside classes reach those private members.
     */
    public static void dispatchBackClick(SelectBrandActivity activity, View view) {
        activity.onBackClick(view);
    }

    public static void dispatchSearchResponse(SelectBrandActivity activity, JSONObject object, AlgoliaException e) {
        activity.handleSearchResponse(object, e);
    }

    public static void dispatchValidateAndAddBrand(SelectBrandActivity activity, TextInputEditText text, TextInputLayout layout, View view) {
        activity.validateAndAddBrand(text, layout, view);
    }

    public static void dispatchAddBrandCancel(SelectBrandActivity activity, TextInputEditText text, AlertDialog dialog, View view) {
        activity.onAddBrandCancel(text, dialog, view);
    }

    public static void dispatchShowProgress(SelectBrandActivity activity) {
        activity.showProgress();
    }

    public static boolean dispatchSearchViewTouch(SelectBrandActivity activity, View view, MotionEvent event) {
        return activity.onSearchViewTouch(view, event);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.edit_product_brand_search_activity);
        // The intent extra takes priority; -1 is both the default and the sign that no extra was
        // given.
        this.brandType = getIntent().getIntExtra("brandCaller", -1);
        if (this.brandType == -1) {
            // Falls back to NavigationManager's stored value, clamped at 0: a stored -1 becomes 0,
            // the cosmetic type.
            this.brandType = Math.max(NavigationManager.getInstance().getInt("brandCaller"), 0);
        }
        // initIndex runs before the views are wired, so query and index are set before any text
        // listener can fire.
        initIndex();
        setupViews();
        setupToolbar();
        NavigationManager.getInstance().setCloseMode(3);
    }

    private void initIndex() {
        // One Query object is reused for every search; performSearch only changes its text.
        this.query = new Query();
        com.algolia.search.saas.Client algoliaClient = NetworkModule.INSTANCE.createAlgoliaClient();
        if (this.brandType == 0) {
            this.index = algoliaClient.initIndex("prod_cosmetics_brand");
        } else if (this.brandType == 1) {
            this.index = algoliaClient.initIndex("prod_food_brand");
        }
        // Replies carry only the name attribute and at most 20 hits.
        this.query.setAttributesToRetrieve("name");
        this.query.setHitsPerPage(20);
    }

    private void setupViews() {
        this.recyclerView = findViewById(R.id.recycler_view);
        this.progressBar = findViewById(R.id.progress_bar);
        // This activity is passed as the adapter's BrandSelectionListener, whose callback is
        // onBrandSelected.
        this.brandAdapter = new SelectBrandAdapter(this);
        this.recyclerView.setAdapter(this.brandAdapter);
        this.recyclerView.setOnTouchListener(new SelectBrandTouchListener(this));
        this.searchView = findViewById(R.id.search_view);
        this.divider = findViewById(R.id.iv_divider);
        this.noResult = findViewById(R.id.tv_no_result);
        this.otherBrand = findViewById(R.id.tv_other_brand);
        // Reaches the SearchView's inner text field to recolour its text and hint.
        EditText editText = this.searchView.findViewById(R.id.search_src_text);
        editText.setTextColor(getResources().getColor(R.color.textPrimary));
        editText.setHintTextColor(getResources().getColor(R.color.textSecondary));
        this.otherBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on every tap, so it is prefilled from the search text
                // current at that moment.
                SelectBrandActivity.this.createAddBrandDialog().show();
            }
        });
        // Both submit and every text change search, so typing sends one request per keystroke and
        // replies can overlap or arrive out of order.
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                SelectBrandActivity.this.performSearch(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                SelectBrandActivity.this.performSearch(newText);
                return true;
            }
        });
        editText.requestFocus();
    }

    private void setupToolbar() {
        this.searchView = findViewById(R.id.search_view);
        EditText editText = this.searchView.findViewById(R.id.search_src_text);
        editText.setTextColor(getResources().getColor(R.color.textPrimary));
        editText.setHintTextColor(getResources().getColor(R.color.textSecondary));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new SelectBrandBackClickListener(this));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void performSearch(String searchText) {
        // beginSearch runs before any check, so every call adds one to pendingSearches, even for
        // empty text.
        beginSearch();
        // Empty text sends no request: the list is hidden and the count goes up one and straight
        // back down.
        if (searchText.equals("")) {
            hideResults();
            finishSearch();
            return;
        }
        if (this.query == null || this.index == null) {
            return;
        }
        // searchAsync answers later, by which time the field may already hold newer text.
        this.query.setQuery(searchText);
        this.index.searchAsync(this.query, new SelectBrandSearchCallback(this));
    }

    private void beginSearch() {
        // The search counts as pending before the delayed runnable is posted.
        this.pendingSearches++;
        if (this.handler == null) {
            this.handler = new Handler();
        }
        // Runs SelectBrandRunnable 500 ms later; showProgress shows the bar only if a search is
        // still pending at that point.
        this.handler.postDelayed(new SelectBrandRunnable(this), 500);
    }

    private void handleSearchResponse(org.json.JSONObject jSONObject, AlgoliaException algoliaException) {
        // A reply whose query differs from the text now in the search field is dropped.
        CharSequence typed = this.searchView.getQuery();
        // A null query from the SearchView counts as empty text.
        String current = typed != null ? typed.toString() : "";
        // optString falls back to the current text, so a reply without a query field is kept, and
        // a null reply skips the check. Example: a reply for "ab" that arrives while the field
        // reads "abc" is dropped.
        if (jSONObject != null && !jSONObject.optString("query", current).equals(current)) {
            // A dropped reply still closes its pending count; without this the counter never falls
            // back and the bar stays up.
            finishSearch();
            return;
        }
        // The whole reply goes to BrandJsonParser, and the list it returns replaces the adapter's
        // items.
        displayBrands(BrandJsonParser.parse(jSONObject));
        finishSearch();
    }

    private void finishSearch() {
        int pending = this.pendingSearches;
        // Post-decrement: with 2 pending, the first reply sees pending = 2 and returns, and only
        // the last one (pending = 1) hides the bar.
        this.pendingSearches = pending - 1;
        if (pending > 1) {
            return;
        }
        this.progressBar.setVisibility(View.GONE);
    }

    private void showProgress() {
        // The check makes a late call do nothing once every search has finished.
        if (this.pendingSearches > 0) {
            this.progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void displayBrands(java.util.ArrayList<ProductBrand> brands) {
        // The layout switches only when the current state differs from the one needed.
        if (brands.size() < 1 && this.noResult.getVisibility() != View.VISIBLE) {
            showNoResults();
        } else if (brands.size() >= 1 && this.divider.getVisibility() != View.VISIBLE) {
            showBrandResults();
        } else if (this.recyclerView.getVisibility() != View.VISIBLE) {
            showRecyclerView();
        }
        // Whichever branch ran, the items are replaced and the whole list is redrawn.
        this.brandAdapter.setItems(brands);
        this.brandAdapter.notifyDataSetChanged();
    }

    public void hideResults() {
        // Invisible rather than gone, so the list keeps its layout space while hidden.
        this.recyclerView.setVisibility(View.INVISIBLE);
    }

    /**
     * Centres the other-brand link under the no-result text; it leaves the link's own visibility
     * as it was.
     */
    public void showNoResults() {
        this.recyclerView.setVisibility(View.VISIBLE);
        this.divider.setVisibility(View.INVISIBLE);
        this.noResult.setVisibility(View.VISIBLE);
        this.otherBrand.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        this.otherBrand.setGravity(4);
    }

    /**
     * Restores the divider and the other-brand link, with the link aligned to the text start.
     */
    public void showBrandResults() {
        this.recyclerView.setVisibility(View.VISIBLE);
        this.divider.setVisibility(View.VISIBLE);
        this.noResult.setVisibility(View.GONE);
        this.otherBrand.setVisibility(View.VISIBLE);
        this.otherBrand.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        this.otherBrand.setGravity(2);
    }

    /**
     * Used when no layout switch is needed but the list is still hidden.
     */
    public void showRecyclerView() {
        this.recyclerView.setVisibility(View.VISIBLE);
    }

    private AlertDialog createAddBrandDialog() {
        // The dialog reuses the value_edit_dialog_view layout, with its label set to the add-brand
        // text.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyleGreen);
        View dialogView = getLayoutInflater().inflate(R.layout.value_edit_dialog_view, null);
        alertDialogBuilder.setView(dialogView);
        ((TextView) dialogView.findViewById(R.id.label)).setText(R.string.edit_product_add_brand);
        final com.google.android.material.textfield.TextInputEditText textInputEditText = dialogView.findViewById(R.id.edit_text);
        // Prefills the field with the search text and puts the cursor at its end; for "abc" the
        // cursor lands at index 3.
        if (this.searchView != null && this.searchView.getQuery() != null && this.searchView.getQuery().length() > 0) {
            textInputEditText.setText(this.searchView.getQuery());
            textInputEditText.setSelection(this.searchView.getQuery().length());
        }
        final com.google.android.material.textfield.TextInputLayout textInputLayout = dialogView.findViewById(R.id.edit_text_container);
        textInputEditText.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(java.lang.CharSequence charSequence, int start, int count, int after) {
                // Any edit clears a shown validation error; the null check covers a layout without
                // the container id.
                if (textInputLayout != null) {
                    textInputLayout.setError(null);
                }
            }

            @Override
            public void afterTextChanged(android.text.Editable editable) {
            }

            @Override
            public void onTextChanged(java.lang.CharSequence charSequence, int start, int before, int count) {
            }
        });
        // The buttons get null listeners here; onAddBrandDialogShown replaces them after show,
        // when getButton can return the buttons.
        alertDialogBuilder.setPositiveButton(android.R.string.ok, null);
        alertDialogBuilder.setNegativeButton(android.R.string.cancel, null);
        // Not cancelable, so back and outside taps leave it open; closing goes through the cancel
        // button.
        alertDialogBuilder.setCancelable(false);
        final androidx.appcompat.app.AlertDialog dialog = alertDialogBuilder.create();
        // The show listener carries the field, dialog and layout so the button handlers can be
        // wired once the dialog is on screen.
        dialog.setOnShowListener(new SelectBrandShowListener(this, textInputEditText, dialog, textInputLayout));
        return dialog;
    }

    private void validateAndAddBrand(com.google.android.material.textfield.TextInputEditText textInputEditText, com.google.android.material.textfield.TextInputLayout textInputLayout, View view) {
        // Missing text is treated as an empty name and validated like any other.
        String brandName = textInputEditText.getText() != null ? textInputEditText.getText().toString() : "";
        // An error code of -1 means the name passed; any other code is a string resource id shown
        // as the field error.
        int error = ProductBrand.validate(brandName).getErrorCode();
        if (error != -1) {
            // The dialog stays open on an error, because the OK button no longer dismisses it.
            Tools.hideKeyboard(textInputEditText);
            textInputLayout.setError(getString(error));
        } else {
            // A valid name becomes a new ProductBrand and leaves by the same path as a brand
            // picked from the list.
            onBrandSelected(new ProductBrand(brandName));
        }
    }

    private void onAddBrandCancel(com.google.android.material.textfield.TextInputEditText textInputEditText, androidx.appcompat.app.AlertDialog alertDialog, View view) {
        // The keyboard is hidden even when there is no showing dialog to dismiss.
        Tools.hideKeyboard(textInputEditText);
        if (alertDialog == null || !alertDialog.isShowing()) {

            return;
        }
        alertDialog.dismiss();
    }

    private void onAddBrandDialogShown(com.google.android.material.textfield.TextInputEditText textInputEditText, androidx.appcompat.app.AlertDialog alertDialog, com.google.android.material.textfield.TextInputLayout textInputLayout, android.content.DialogInterface dialogInterface) {
        Tools.showKeyboard(textInputEditText);
        // The cursor is made visible only for non-empty search text, which is the case where
        // createAddBrandDialog prefilled the field.
        if (this.searchView.getQuery() != null && this.searchView.getQuery().length() > 0) {
            textInputEditText.setCursorVisible(true);
        }
        // Setting listeners directly on the buttons replaces the built-in dismiss.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new SelectBrandFieldClickListener(this, textInputEditText, textInputLayout));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new SelectBrandDialogClickListener(this, textInputEditText, alertDialog));
    }

    private boolean onSearchViewTouch(View view, MotionEvent motionEvent) {
        // Hides the keyboard on any touch; returning false leaves the event unconsumed, so the
        // touched view still handles it.
        Tools.hideKeyboard(this.searchView);
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back goes through NavigationManager instead of the platform's default back handling.
        NavigationManager.getInstance().finishActivity(this);
    }

    @Override
    public void onBrandSelected(ProductBrand productBrand) {
        // validateAndAddBrand and the adapter's listener callback both end here.
        Intent intent = new Intent();
        intent.putExtra("name", productBrand.getName());
        // The caller reads the chosen brand from the "name" extra.
        setResult(RESULT_OK, intent);
        // setResult comes first, so the result is in place before NavigationManager closes the
        // activity.
        NavigationManager.getInstance().finishActivity(this);
    }

    private void onBackClick(View view) {
        // The toolbar's navigation click and the back key share onBackPressed.
        onBackPressed();
    }
}
