/*
 * Expandable nutrition section of a product page that fills in charts, alerts and diet rows for
 * one FoodProduct inside a FragmentActivity. onExpand sets up two recyclers and starts an additive
 * load whose AdditivesCallback stores the two chart adapters back here. It also starts a
 * product-tag load whose first tag is passed to renderDiets. renderDiets fills the alert card with
 * a nitrite or tag alert and, when AppPreferences.isCachePremium is true, with known and missing
 * diet rows capped at maxVisibleDiets until "show more" is toggled. renderDiets also records
 * itemCount, dietCount and the two views that animateDivider fades as the header slides. The chart
 * unit menu switches both adapters between serving size and 100 g/mL through updateCharts.
 */
package app.detail;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.Analytics;
import app.presentation.CategoryRepository;
import app.presentation.NitritePetition;
import app.presentation.ProductRepository;
import app.presentation.ProductTagBinder;

import io.talvilia.android.Additives.AdditiveActivity;
import io.talvilia.android.Additives.AdditiveSelectionListener;
import io.talvilia.android.Model.Additive;
import io.talvilia.android.Model.AnalysisItem;
import io.talvilia.android.Model.Category;
import io.talvilia.android.Model.Diet;
import io.talvilia.android.Model.FoodProduct;
import io.talvilia.android.Model.GradeCategory;
import io.talvilia.android.Model.ProductTag;
import io.talvilia.android.Model.SpecialFoodProduct;
import io.talvilia.android.ProductDetails.AnalysisItemListener;
import io.talvilia.android.ProductDetails.ExpandableSection;
import io.talvilia.android.ProductDetails.SpecFoodDetailsActivity;
import io.talvilia.android.ProductDetails.SpecialFoodHelper;
import io.talvilia.android.R;
import io.talvilia.android.Tools.AppPreferences;
import io.talvilia.android.Tools.CountryUtils;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.ResultCallback;
import io.talvilia.android.Tools.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import config.FeatureFlags;

public class ProductNutritionSection implements io.talvilia.android.ProductDetails.ExpandableSection, AdditiveSelectionListener, AnalysisItemListener {
    /**
     * Serves both the additive load and the NitritePetition built in renderDiets.
     */
    ProductRepository additiveLoader;
    /**
     * Stay null until AdditivesCallback.onSuccess runs; updateCharts dereferences both without a
     * check.
     */
    NutritionAdapter badChart, goodChart;
    FoodProduct product;
    /**
     * Checked for null or finishing before any adapter is built or any diet row is inflated.
     */
    FragmentActivity host;

    /**
     * Rows in the alert card, read by animateDivider. The alert branches of renderDiets only
     * increment it; it is recomputed from scratch once diets are counted.
     */
    private int itemCount = 0;
    /**
     * Number of known diets; when zero, the vertical divider and the compact diet strip stay
     * hidden.
     */
    private int dietCount = 0;
    private CardView alertCard;
    private View dietSmartContainer;
    /**
     * Set by renderDiets on each run: true shows a whole diet list, false shows only the matching
     * visible count from the fields below.
     */
    private Boolean showAllFirstList = false, showAllSecondList = false;
    private Boolean dietsExpanded = false;

    private ProductNutritionSection() {
    }
    SpecialFoodHelper specialFoodHelper = null;

    /**
     * Row limits carried between renderDiets runs; maxVisibleDiets is the cap that applies while
     * dietsExpanded is false.
     */
    private int visibleFirstCount = 0, visibleSecondCount = 0, maxVisibleDiets = 2;

    /**
     * Supplies the product's category for the irrelevant-diet filter and, in AdditivesCallback,
     * the water check.
     */
    CategoryRepository categoryRepository;

    public ProductNutritionSection(FoodProduct product, FragmentActivity host, ProductRepository additiveLoader, CategoryRepository categoryRepository) {
        super();
        this.product = product;
        this.host = host;
        this.additiveLoader = additiveLoader;
        this.categoryRepository = categoryRepository;
    }

    /**
     * Charts are built only for a product with a real grade that is not still processing; any
     * other product collapses the section instead. The special-food helper is recreated on every
     * expand and cleared for other products, so onCollapse and closeOpenSheet never forward to a
     * helper left from an earlier product.
     */
    @Override
    public void onExpand(final View header, View container) {
        final AdditivesCallback additivesCallback;
        if (product.getGrade() != null && product.getGrade().getCategory() != GradeCategory.NoGrade && !product.isProcessing()) {
            RecyclerView firstRecycler = container.findViewById(R.id.first_recycler);
            // Disabling nested scrolling lets the lists scroll with the page instead of on their
            // own.
            firstRecycler.setLayoutManager(new LinearLayoutManager(host));
            firstRecycler.setNestedScrollingEnabled(false);
            RecyclerView secondRecycler = container.findViewById(R.id.second_recycler);
            secondRecycler.setLayoutManager(new LinearLayoutManager(host));
            secondRecycler.setNestedScrollingEnabled(false);

            additivesCallback = new AdditivesCallback(this, container, firstRecycler, secondRecycler);
            // The chart adapters are created when AdditivesCallback.onSuccess receives this
            // result.
            loadAdditives(additivesCallback);

            loadProductTags(header, container);

            if (product instanceof SpecialFoodProduct) {
                specialFoodHelper = new SpecialFoodHelper(product, host);
            } else {
                specialFoodHelper = null;
            }
            if (specialFoodHelper != null) {
                specialFoodHelper.onExpand(header, container);
            }
        } else
            onCollapse(header, container);
    }

    /**
     * Called with the header's slide offset: 0 means fully shown, and larger values fade the
     * compact diet strip and raise the alert card. It does nothing until renderDiets has assigned
     * both views.
     */
    void animateDivider(float slideOffset){
        if(dietSmartContainer == null || alertCard == null){
            return;
        }
        dietSmartContainer.findViewById(R.id.vertical_divider).setVisibility(dietCount == 0 ? View.INVISIBLE : View.VISIBLE);
        dietSmartContainer.setVisibility(itemCount == 0 ? View.INVISIBLE : View.VISIBLE);
        dietSmartContainer.findViewById(R.id.diet_smart_inner_container).setVisibility(dietCount == 0 ? View.INVISIBLE : View.VISIBLE);
        // The elevation is 4 dp converted by Tools.dpToPx, scaled by the offset; an offset of 0.5
        // gives half of it.
        alertCard.setElevation(Tools.dpToPx(4, host) * slideOffset);
        // The tag records the last fade direction, 0 for visible and 1 for faded. Each fade then
        // starts once per direction instead of on every offset change. renderDiets sets the tag to
        // 0 before the view becomes non-null here, so getTag() always has a value.
        if(slideOffset == 0 && (dietSmartContainer.getTag().equals(1) || dietSmartContainer.getAlpha() == 0)){
            dietSmartContainer.setTag(0);
            if(dietCount > 0){
                dietSmartContainer.findViewById(R.id.vertical_divider).animate().alpha(1).setDuration(150).start();
            }
            dietSmartContainer.animate().alpha(1).setDuration(150).start();
        }
        else if(slideOffset > 0 && dietSmartContainer.getTag().equals(0)){
            dietSmartContainer.setTag(1);
            if(dietCount > 0){
                dietSmartContainer.findViewById(R.id.vertical_divider).animate().alpha(0).setDuration(150).start();
            }
            dietSmartContainer.animate().alpha(0).setDuration(150).start();
        }
    }

    @Override
    public void onAnalysisItemClick(AnalysisItem item) {
        // Opens SpecFoodDetailsActivity with the clicked item under the "analysis_item" key.
        NavigationManager.getInstance().putSerializable("analysis_item", item)
                .withTransitionType(2)
                .setCloseMode(3)
                .startFromFragment(host, SpecFoodDetailsActivity.class);
    }

    @Override
    public void onCollapse(View header, View container) {
        hideView(header.findViewById(R.id.food_first_list));
        hideView(header.findViewById(R.id.food_second_list));
        hideView(header.findViewById(R.id.product_alternatives));
        hideView(header.findViewById(R.id.product_allergen_container));
        hideView(header.findViewById(R.id.diet_smart_inner_container));
        hideView(header.findViewById(R.id.vertical_divider));
        hideView(header.findViewById(R.id.food_list_spacers));
        // Resets the elevation that renderDiets lowers to 0 when alert rows exist.
        container.findViewById(R.id.food_first_list).setElevation(1);
        container.findViewById(R.id.alert_card_include).setVisibility(View.GONE);
        if (dietSmartContainer != null) {
            dietSmartContainer.setVisibility(View.GONE);
        }
        if (specialFoodHelper != null) {
            specialFoodHelper.onCollapse(header, container);
        }
    }

    /**
     * Only a special-food helper can have a sheet to close; every other product has none.
     */
    @Override
    public boolean closeOpenSheet() {
        if (specialFoodHelper != null) {
            return specialFoodHelper.closeOpenSheet();
        } else {
            return false;
        }
    }

    public void loadAdditives(ResultCallback<ArrayList<Additive>> additiveArray) {
        additiveLoader.loadAdditives(product, additiveArray);

    }

    public void loadProductTags(final View header, final View container) {
        // Only the first tag is used. An error or an empty list still renders with a null tag, so
        // the alert card is laid out either way.
        ProductTag.getProductPageTags(product, new ResultCallback<List<ProductTag>>() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                renderDiets(header, container, null);
            }

            @Override
            public void onSuccess(List<ProductTag> data) {
                if (data != null&&!data.isEmpty()) {
                    ProductTag tag = data.get(0);
                    renderDiets(header, container, tag);
                } else {
                    renderDiets(header, container, null);
                }
            }
        });
    }

    @Override
    public void openAdditives() {
        NavigationManager.getInstance().withProduct(product)
                .withTransitionType(2)
                .startFromFragment(host, AdditiveActivity.class);
    }

    public void renderDiets(final View header, final View container, final ProductTag tag) {
        // Inflation and getString need a live activity, so a detached or finishing host skips the
        // whole render.
        if (host == null || host.isFinishing()) {
            return;
        }
        final LayoutInflater inflater = LayoutInflater.from(host);
        alertCard = container.findViewById(R.id.alert_card_include);
        dietSmartContainer = header.findViewById(R.id.diet_smart_container);
        // Resets animateDivider's fade state to "visible" for this render.
        dietSmartContainer.setTag(0);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ((CardView) header.findViewById(R.id.product_header_card_view)).getLayoutParams();
        final LinearLayout productVariantsContainer = container.findViewById(R.id.product_allergen_container);
        final LinearLayout productDietLayout = header.findViewById(R.id.diet_smart_inner_container);
        // Both containers are cleared because the show-more toggle calls renderDiets again, and
        // the old rows would otherwise be duplicated.
        productVariantsContainer.removeAllViews();
        productDietLayout.removeAllViews();
        NitritePetition nitritePetition = new NitritePetition(additiveLoader);
        ProductTagBinder tagBinder = new ProductTagBinder();
        View nitrite = null;
        View alert = null;
        // With the petition enabled, a nitrite product gets the nitrite row and any tag alert is
        // dropped. Otherwise the tag alert, if present, is the only alert row.
        if (nitritePetition.isPetitionEnabled(host)) {
            if (nitritePetition.hasNitrite(product)) {
                Analytics.getInstance(host).logEvent("nitrite_alert_shown", null);

                nitrite = inflater.inflate(R.layout.diet_item_with_comment, (ViewGroup) header, false);
                productVariantsContainer.addView(nitritePetition.bindView(nitrite, product, host));
                itemCount++;
            } else if (tag != null) {
                Analytics.getInstance(host).logEvent("tag_alert_shown", null);
                alert = inflater.inflate(R.layout.alert_item, (ViewGroup) header, false);
                productVariantsContainer.addView(tagBinder.bind(alert, tag, host));
                itemCount++;
            }
        } else if (tag != null) {
            Analytics.getInstance(host).logEvent("tag_alert_shown", null);
            alert = inflater.inflate(R.layout.alert_item, (ViewGroup) header, false);
            productVariantsContainer.addView(tagBinder.bind(alert, tag, host));
            itemCount++;
        }
        // Unless isCachePremium is true, the card holds at most the single alert row, with its
        // divider hidden. The method returns before any diets are counted or drawn.
        if (!AppPreferences.isCachePremium(host)) {
            if (nitrite == null && alert == null) {
                alertCard.setVisibility(View.GONE);
            } else {
                if (nitrite != null)
                    nitrite.findViewById(R.id.divider).setVisibility(View.INVISIBLE);
                if (alert != null)
                    alert.findViewById(R.id.divider).setVisibility(View.INVISIBLE);
                alertCard.setVisibility(View.VISIBLE);
                lp.setMargins(0, 0, 0, 0);
            }
            return;
        }
        // Known diets come from the product's list. Missing diets are the ones absent from it,
        // minus those the category marks irrelevant. Both lists are filtered by
        // filterAvailableDiets.
        ArrayList<Diet> dietArray = Diet.Companion.filterAvailableDiets(this.product.getDietList(), host);
        ArrayList<Diet> dontKnowDietArray = Diet.Companion.filterAvailableDiets(Diet.Companion.getMissingDiets(this.product.getDietList()), host);
        Category category = categoryRepository.findCategory(product.getCategory());
        if (category != null) {
            for(String dietLabel: category.getIrrelevantDiets()) {
                dontKnowDietArray.remove(new Diet(dietLabel));
            }
        }

        // Example: 2 known diets, 3 missing diets and a nitrite row give itemCount 6, which
        // replaces any earlier increments.
        itemCount = dietArray.size() + dontKnowDietArray.size() + (nitrite != null ? 1 : 0) + (alert != null ? 1 : 0);
        this.dietCount = dietArray.size();

        // When both known and missing diets appear, every row uses the full-width divider instead
        // of the inset one.
        boolean shouldHideDivider = (dontKnowDietArray.size() > 0) && (dietArray.size() > 0);

        if (nitrite != null) {
            // A lone nitrite row also switches to the full-width divider.
            nitrite.findViewById(R.id.divider).setVisibility(shouldHideDivider || itemCount == 1 ? View.INVISIBLE : View.VISIBLE);
            nitrite.findViewById(R.id.divider_full_width).setVisibility(shouldHideDivider || itemCount == 1 ? View.VISIBLE : View.INVISIBLE);
        }
        if (alert != null) {
            alert.findViewById(R.id.divider).setVisibility(shouldHideDivider ? View.INVISIBLE : View.VISIBLE);
            alert.findViewById(R.id.divider_full_width).setVisibility(shouldHideDivider ? View.VISIBLE : View.INVISIBLE);
        }
        final ConstraintLayout dietShow = container.findViewById(R.id.diet_show);
        final TextView showMoreView = container.findViewById(R.id.show_more_diet_alert);
        if(showMoreView != null){
            // The listener is replaced on each render. A click flips dietsExpanded and redraws,
            // then swaps the label by comparing the current text with "show all" and picks the
            // arrow icon from the new label.
            showMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dietsExpanded = !dietsExpanded;
                    renderDiets(header, container, tag);
                    showMoreView.setText(showMoreView.getText().toString().equals(host.getString(R.string._show_all))
                            ? host.getString(R.string._see_less) : host.getString(R.string._show_all));

                    if(showMoreView.getText().toString().equals(host.getString(R.string._show_all)))
                        showMoreView.setCompoundDrawablesWithIntrinsicBounds(host.getDrawable(R.drawable.expand_more), null, null, null);
                    else
                        showMoreView.setCompoundDrawablesWithIntrinsicBounds(host.getDrawable(R.drawable.expand_less), null, null, null);

                }
            });
        }

        // Example with the cap at 2: 1 known and 3 missing diets show the 1 known row and 1
        // missing row. 3 known and 1 missing show 2 known rows and no missing row.
        if(dietArray.size() >0 && dontKnowDietArray.size() > 0){
            if(dietArray.size() + dontKnowDietArray.size() > maxVisibleDiets && !dietsExpanded){
                if(dietArray.size() <= maxVisibleDiets){
                    showAllFirstList = true;
                    showAllSecondList = false;
                    visibleSecondCount = maxVisibleDiets - dietArray.size();
                }
                else{
                    showAllFirstList = showAllSecondList = false;
                    visibleFirstCount = maxVisibleDiets;
                    visibleSecondCount = 0;
                }
                if (dietShow != null) {
                    dietShow.setVisibility(View.VISIBLE);
                }
            }
            else{
                showAllFirstList = showAllSecondList = true;
            }
        }
        // Only known diets: anything past the cap is hidden until the section is expanded.
        if(dietArray.size() >0 && dontKnowDietArray.size() == 0){
            if(dietArray.size() > maxVisibleDiets && !dietsExpanded){
                showAllFirstList = false;
                visibleFirstCount = maxVisibleDiets;
                if (dietShow != null) {
                    dietShow.setVisibility(View.VISIBLE);
                }
            }
            else{
                showAllFirstList = true;
            }
        }

        // Only missing diets: the same cap applies to the missing list.
        if(dietArray.size() ==0 && dontKnowDietArray.size() > 0){
            if(dontKnowDietArray.size() > maxVisibleDiets && !dietsExpanded){
                showAllSecondList = false;
                visibleSecondCount = maxVisibleDiets;
                if (dietShow != null) {
                    dietShow.setVisibility(View.VISIBLE);
                }
            }
            else{
                showAllSecondList = true;
            }
        }

        if(dietArray.size() > 0) {
            int count = showAllFirstList ? dietArray.size() : visibleFirstCount;
            for (int i = 0; i < count; i++) {
                Diet diet = dietArray.get(i);
                // Diets that list ingredients use the layout with a comment line, filled below
                // with the localized ingredients joined by ", ".
                int layoutId = (diet.getDietIngredients() != null && diet.getDietIngredients().size() > 0) ? R.layout.diet_item_with_comment : R.layout.diet_item;
                View view = inflater.inflate(layoutId, productVariantsContainer, false);
                View viewSmart = inflater.inflate(R.layout.diet_smart_item, productDietLayout, false);
                ImageView icon = view.findViewById(R.id.icon);
                TextView title = view.findViewById(R.id.title);
                TextView comment = view.findViewById(R.id.comment);

                ImageView iconSmart = viewSmart.findViewById(R.id.icon);
                TextView titleSmart = viewSmart.findViewById(R.id.title);

                view.findViewById(R.id.divider).setVisibility(shouldHideDivider ? View.INVISIBLE : View.VISIBLE);
                view.findViewById(R.id.divider_full_width).setVisibility(shouldHideDivider ? View.VISIBLE : View.INVISIBLE);
                // The compact strip shows each diet's icon only; the title text goes into the
                // content description.
                viewSmart.findViewById(R.id.spacer).setVisibility(View.GONE);
                titleSmart.setVisibility(View.GONE);

                icon.setImageResource(diet.getIcon());
                iconSmart.setImageResource(diet.getIcon());
                iconSmart.setContentDescription(host.getString(diet.getPresenceMessageResource()));
                title.setText(diet.getPresenceMessageResource());
                if (diet.getDietIngredients() != null && diet.getDietIngredients().size() > 0) {
                    StringBuilder ingredients = new StringBuilder();
                    for (String ingredient : diet.getLocalizedIngredients(host)) {
                        if (ingredients.length() > 0) {
                            ingredients.append(", ");
                        }
                        ingredients.append(ingredient);
                    }
                    comment.setText(host.getString(R.string.diet_ingredient_label, ingredients.toString()));

                }
                // Hides both dividers on the row at that position. Example: 2 known diets with no
                // other rows give itemCount 2, so row 1 has no divider.
                if (i == itemCount - 1 - (nitrite != null ? 1 : 0)) {
                    view.findViewById(R.id.divider_full_width).setVisibility(View.INVISIBLE);
                    view.findViewById(R.id.divider).setVisibility(View.INVISIBLE);
                }
                productVariantsContainer.addView(view);
                productDietLayout.addView(viewSmart);
            }
        }
        if(dontKnowDietArray.size() > 0){
            int count = showAllSecondList ? dontKnowDietArray.size() : visibleSecondCount;
            for(int i = 0; i < count; i++){
                Diet diet = dontKnowDietArray.get(i);
                View view = inflater.inflate(R.layout.diet_free_item, (ViewGroup) header, false);
                ImageView icon = view.findViewById(R.id.icon);
                TextView title = view.findViewById(R.id.title);
                icon.setImageResource(diet.getAbscenceOfIcon());
                title.setText(diet.getAbsenceMessageResource());

                view.findViewById(R.id.divider).setVisibility(shouldHideDivider ? View.INVISIBLE : View.VISIBLE);
                view.findViewById(R.id.divider_full_width).setVisibility(shouldHideDivider ? View.VISIBLE : View.INVISIBLE);

                if(dontKnowDietArray.size() == i+1){
                    // On the last missing diet, hides whichever divider style is in use; this
                    // happens only when the whole list is shown.
                    view.findViewById(shouldHideDivider ? R.id.divider_full_width : R.id.divider).setVisibility(View.INVISIBLE);
                }
                productVariantsContainer.addView(view);
            }
        }

        // The eco-score counts only when it is available and CountryUtils.isKnownNotFrench
        // returns false.
        boolean ecoscoreIsAvailable = FeatureFlags.ecoScoreEnabled || (product.getEcoScore() != null && product.getEcoScore().getGrade() != null);

        boolean showEcoScore = ecoscoreIsAvailable && !CountryUtils.isKnownNotFrench(host);
        // With no rows, the card and strip are hidden and the flat elevation is restored. The
        // header spacer stands in only when no eco-score is shown.
        if (itemCount == 0) {
            alertCard.setVisibility(View.GONE);
            dietSmartContainer.setVisibility(View.GONE);
            container.findViewById(R.id.food_first_list).setElevation(1);
            container.findViewById(R.id.alert_card_include).setVisibility(View.GONE);
            container.findViewById(R.id.header_spacer).setVisibility(showEcoScore ? View.GONE : View.VISIBLE);
        } else {
            alertCard.setVisibility(View.VISIBLE);

            productVariantsContainer.setVisibility(View.VISIBLE);
            // The compact strip appears only when known diets exist, even if alert rows do.
            dietSmartContainer.setVisibility(dietCount > 0 ? View.VISIBLE : View.GONE);
            header.findViewById(R.id.scan_header_card_container);
            container.findViewById(R.id.food_first_list).setElevation(0);
            lp.setMargins(0, 0, 0, 0);
            FrameLayout headerContainer = (CardView) header.findViewById(R.id.scan_header_card_container);
            if (headerContainer != null) {
                // Under an eco-score the header card keeps a 2 dp elevation; otherwise it sits
                // flat.
                headerContainer.setElevation(showEcoScore ? Tools.dpToPx(2, host) : 0);
            }
        }
    }

    /**
     * Builds a two-entry menu of serving size and 100 g or 100 mL, keyed by the displayed title.
     * Serving size is selected at once, which calls updateCharts, so both adapters must already
     * exist. Example: a 30.6 g serving is labelled with 30 (intValue), but the charts get 30.6f.
     */
    final void setupChartUnitMenu(final TextView tvUnit, final TextView tvUnitText, FoodProduct product) {
        final PopupMenu chartUnitMenu;
        // The styled PopupMenu constructor is used only on API 22 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            chartUnitMenu = new PopupMenu(host, tvUnit, 0, R.style.PopupMenu, R.style.PopupMenu);
        } else {
            chartUnitMenu = new PopupMenu(host, tvUnit);
        }
        final HashMap<String, Float> menuMap = new HashMap<>();
        String forMoonQuantity = (product.getIsBeverage() ? host.getString(R.string.for_x_mL) : host.getString(R.string.for_x_g));
        String for100Quantity = String.format(forMoonQuantity, "100");
        String forServingQuantity = (product.getIsBeverage() ? host.getString(R.string.by_serving_size_x_mL) : host.getString(R.string.by_serving_size_x_g));
        String serving = String.format(forServingQuantity, "" + product.getServingSize().intValue());

        // If the serving title equals the 100 title, the map holds one key, and the later put
        // keeps the serving value.
        menuMap.put(for100Quantity, 100f);
        menuMap.put(serving, product.getServingSize().floatValue());

        chartUnitMenu.getMenu().add(serving);
        chartUnitMenu.getMenu().add(for100Quantity);
        tvUnit.setText(serving);
        tvUnitText.setText(serving);
        updateCharts(product.getServingSize().floatValue());
        chartUnitMenu.setOnMenuItemClickListener(new PopupMenuItemClickListener(this, tvUnit, tvUnitText, menuMap));
        Drawable arrowIcon = host.getResources().getDrawable(R.mipmap.ic_arrow_bottom);
        tvUnit.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowIcon, null);
        tvUnit.setCompoundDrawablePadding(Tools.dpToPx(8, host));
        tvUnit.setOnClickListener(new PopupMenuOpener(chartUnitMenu));
    }

    /**
     * Shows the chosen title on both labels and resizes the charts with the amount mapped to it.
     * Returning false leaves the event unconsumed.
     */
    static boolean onMenuItemClick(ProductNutritionSection owner, TextView tvUnit, TextView tvUnitText, HashMap<String, Float> menuMap, MenuItem item) {
        tvUnit.setText(item.getTitle());
        tvUnitText.setText(item.getTitle());
        owner.updateCharts(menuMap.get(item.getTitle().toString()));
        return false;
    }

    /**
     * The view argument is not used; the menu shows anchored to the view it was built with.
     */
    static void showMenu(PopupMenu menu, View view) {
        menu.show();
    }

    private AlertDialog buildDilutedDialog(View scrollContainer) {
        AlertDialog.Builder builder = new AlertDialog.Builder(scrollContainer.getContext(), R.style.AppCompatAlertDialogStyle);
        builder.setTitle(scrollContainer.getContext().getString(R.string.product_details_diluted_product))
                .setMessage(scrollContainer.getContext().getString(R.string.product_details_diluted_product_msg))
                .setPositiveButton(scrollContainer.getContext().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        return builder.create();
    }

    /**
     * Reveals both help icons and makes each unit label open the diluted-product dialog;
     * getChartUnit calls it for reconstituted products.
     */
    public void setupHelpClicks(final View root) {
        root.findViewById(R.id.ivHelp1).setVisibility(View.VISIBLE);
        root.findViewById(R.id.ivHelp2).setVisibility(View.VISIBLE);
        root.findViewById(R.id.unit_layout1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buildDilutedDialog(root).show();
            }
        });
        root.findViewById(R.id.unit_layout2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buildDilutedDialog(root).show();
            }
        });
    }

    /**
     * Skips views that are absent from the given layout.
     */
    private void hideView(View view) {
        if (view != null) view.setVisibility(View.GONE);
    }

    /**
     * Pushes one amount, serving size or 100, to both adapters so the two charts always show the
     * same unit.
     */
    private void updateCharts(Float servingSize) {
        badChart.updateServingSize(servingSize);
        goodChart.updateServingSize(servingSize);
    }

    /**
     * Reconstituted products win over beverages and milk, which use 100 mL; everything else uses
     * 100 g.
     */
    final String getChartUnit(View container) {
        String unit;
        if (product.getIsReconstituted()) {
            setupHelpClicks(container);
            unit = host.getString(R.string.product_details_chart_unit_100ml_reconstituted);
        } else if (product.getIsBeverage() || product.getIsMilk()) {
            unit = host.getString(R.string.product_details_chart_unit_100ml);
        } else {
            unit = host.getString(R.string.product_nutrition_header_100g);
        }
        return unit;
    }
}
