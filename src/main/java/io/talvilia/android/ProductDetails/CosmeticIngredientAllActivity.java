/*
 * Lists every raw ingredient of a cosmetic product, read from NavigationManager, as a wrapped row
 * of comma-separated names in a FlowLayout. A raw ingredient matched through IngredientMatcher to
 * a known ingredient with dangerosity below 4 gets a risk icon and, when tapped, a bottom sheet of
 * details; all others show as plain text. The sheet starts hidden. A black overlay behind it fades
 * with the slide and stays visible in every sheet state except hidden.
 */
package io.talvilia.android.ProductDetails;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import io.talvilia.android.Model.CosmeticProduct;
import io.talvilia.android.Model.Ingredient;
import io.talvilia.android.Model.RawIngredient;
import io.talvilia.android.R;
import io.talvilia.android.Tools.IngredientMatcher;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.Tools;

import java.util.ArrayList;

import org.apmem.tools.layouts.FlowLayout;

public class CosmeticIngredientAllActivity extends AppCompatActivity {
    private BottomSheetBehavior bottomSheet;
    private View overlay;
    private CosmeticProduct product;

    public static void onBackNavigationClick(CosmeticIngredientAllActivity activity, View view) {
        activity.goBack(view);
    }

    public static void onSheetHideClick(CosmeticIngredientAllActivity activity, View view) {
        activity.hideIngredientDetails(view);
    }

    public static void onIngredientClick(CosmeticIngredientAllActivity activity, Ingredient ingredient, View view) {
        activity.showIngredientDetails(ingredient, view);
    }

    public static void collapseSheetStatic(CosmeticIngredientAllActivity activity) {
        activity.collapseBottomSheet();
    }

    /**
     * Returns one flow-layout item: the name, plus a ", " separator unless isLastIngredient is
     * set. Only details with dangerosity below 4 make the name tappable, with the risk icon spaced
     * 6 dp from it. Null details or a dangerosity of 4 or more give plain primary-coloured text.
     */
    private View createIngredientView(String ingredientName, Ingredient ingredientDetails, boolean isLastIngredient) {
        LinearLayout ingredientLayout = new LinearLayout(this);
        // This top padding is in raw pixels, while the icon spacing below goes through
        // Tools.dpToPx, so only the icon spacing scales with screen density.
        ingredientLayout.setPadding(0, 22, 0, 0);

        TextView separatorTextView = new TextView(this);
        separatorTextView.setText(", ");
        separatorTextView.setTextSize(17);
        separatorTextView.setTextColor(getResources().getColor(R.color.textPrimary));

        TextView ingredientTextView = new TextView(this);
        ingredientTextView.setText(ingredientName);
        ingredientTextView.setTextSize(17);

        if (ingredientDetails != null && ingredientDetails.getDangerosity() < 4) {

            ingredientTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(ingredientDetails.getRiskIconResId()), null, null, null);
            ingredientTextView.setCompoundDrawablePadding(Tools.dpToPx(6, this));
            ingredientTextView.setTextColor(getResources().getColor(R.color.buttonColorDark));

            ingredientTextView.setOnClickListener(new CosmeticIngredientClickListener(this, ingredientDetails));
        } else {
            ingredientTextView.setTextColor(getResources().getColor(R.color.textPrimary));
        }
        ingredientLayout.addView(ingredientTextView);
        if (!isLastIngredient) ingredientLayout.addView(separatorTextView);
        return ingredientLayout;
    }

    private void collapseBottomSheet() {
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    // Bottom popup
    private void showIngredientDetails(Ingredient selectedIngredient, View parentView) {
        findViewById(R.id.ingredients_details_bottom_sheet).setVisibility(View.VISIBLE);
        IngredientDetailsView ingredientDetailsSheet = new IngredientDetailsView(selectedIngredient);
        ingredientDetailsSheet.bind(findViewById(R.id.ingredients_details_bottom_sheet));
        // wait for views to render
        overlay.post(new CosmeticIngredientAllRunnable(this));
    }

    private void hideIngredientDetails(View view) {
        // bottomSheet stays null when onCreate returned early because no product was found.
        if (bottomSheet != null) {
            bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    private void goBack(View view) {
        onBackPressed();
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.pToolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new CosmeticIngredientAllClickListener(this));
        }
    }

    @Override
    public void onBackPressed() {
        NavigationManager.getInstance().putString("ARG_CALLER", "backToScan").finishWithTransition(this, 3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cosmetic_ingredient_all_activity);
        setupToolbar();
        if (getIntent().getExtras() != null) {
            product = (CosmeticProduct) NavigationManager.getInstance().getProduct();
        }
        // Without a product there is nothing to list, so the screen closes before the bottom sheet
        // and the overlay are set up.
        if (product == null) {
            finish();
            return;
        }
        bottomSheet = BottomSheetBehavior.from(findViewById(R.id.ingredients_details_bottom_sheet));
        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        overlay = findViewById(R.id.black_overlay);
        overlay.setVisibility(View.INVISIBLE);
        overlay.setOnClickListener(new CosmeticIngredientAllOverlayClickListener(this));
        bottomSheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // slideOffset runs from -1 (hidden) to 0 (collapsed), so the overlay goes from
                // transparent to opaque as the sheet rises. For example, halfway at -0.5 gives
                // alpha 0.5.
                overlay.setAlpha(slideOffset + 1.0f);
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    overlay.setVisibility(View.INVISIBLE);
                } else {
                    overlay.setVisibility(View.VISIBLE);
                }
            }
        });
        // display all ingredients
        FlowLayout flowLayout = findViewById(R.id.flow_layout);
        ArrayList<Ingredient> ingredientsList = product.getIngredients();
        ArrayList<RawIngredient> rawIngredientsList = product.getRawIngredients();
        int processedCount = 0;
        // Raw ingredients give the display order and the shown text; known ingredients only supply
        // details. processedCount marks the last raw entry: with three raw ingredients the counts
        // are 1, 2 and 3, and only the third is shown without a trailing comma.
        for (RawIngredient rawIngredient : rawIngredientsList) {
            processedCount++;
            boolean isIngredientHandled = false;
            for (Ingredient knownIngredient : ingredientsList) {
                // Only the first matching known ingredient is used. Later matches are skipped by
                // the flag, although the inner loop still runs to the end.
                if (!isIngredientHandled && IngredientMatcher.matches(knownIngredient.getId(), rawIngredient.getId())) {
                    flowLayout.addView(createIngredientView(rawIngredient.getText(), knownIngredient, processedCount == rawIngredientsList.size()));
                    isIngredientHandled = true;
                }
            }
            // ingredient without known details: show its name only
            if (!isIngredientHandled) {
                flowLayout.addView(createIngredientView(rawIngredient.getText(), null, processedCount == rawIngredientsList.size()));
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // keep the product so its info is still available if the activity is re-created
        outState.putSerializable("product", product);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The framework calls this after onCreate and only when a saved state exists, so the
        // restored product replaces the field after the list has already been built.
        product = (CosmeticProduct) savedInstanceState.getSerializable("product");
        super.onRestoreInstanceState(savedInstanceState);
    }
}
