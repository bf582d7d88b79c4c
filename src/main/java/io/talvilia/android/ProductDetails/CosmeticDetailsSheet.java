/*
 * Drives the cosmetic section of a product details screen. onExpand inflates and shows the alert,
 * allegation and composition cards, binds ingredients into a main list and a separate rated-4
 * list, starts the allegation and tag loads, and sets up a bottom sheet for ingredient details
 * behind a dimming overlay. fetchAllegations builds the allegation list from the repository's
 * stored allegations, filtered by product category and ingredient family and localized by
 * reflection, and hands it back through AllegationsLoadCallback. The loaded flag is a gate shared
 * between onExpand and that load: the first to finish sets it and the second shows the allegation
 * card.
 */
package io.talvilia.android.ProductDetails;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.analytics.Analytics;
import app.presentation.CategoryRepository;
import app.presentation.ProductRepository;
import app.presentation.ProductTagBinder;
import io.realm.RealmResults;
import io.talvilia.android.Core.realm.CosmeticsAllegation;
import io.talvilia.android.Model.Category;
import io.talvilia.android.Model.CosmeticProduct;
import io.talvilia.android.Model.CosmeticProduct.Allegation;
import io.talvilia.android.Model.GradeCategory;
import io.talvilia.android.Model.Ingredient;
import io.talvilia.android.Model.ProductTag;
import io.talvilia.android.R;
import io.talvilia.android.Tools.ListUtils;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.ResultCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CosmeticDetailsSheet implements ExpandableSection {

    /**
     * Set to true by whichever of onExpand or an allegation load finishes first; any later gate
     * check that finds it true shows the allegation card. No code in this class sets it back to
     * false.
     */
    boolean loaded = false;

    private CosmeticProduct product;
    /**
     * Package-visible so AllegationsLoadCallback can reach the UI thread through it.
     */
    FragmentActivity activity;
    private ProductRepository allegationProvider;
    private CategoryRepository categoryProvider;
    /**
     * Assigned in onExpand; until then bindTagAlert returns without doing anything.
     */
    private View alertCardView;

    public CosmeticDetailsSheet(
        CosmeticProduct product,
        FragmentActivity activity,
        ProductRepository allegationProvider,
        CategoryRepository categoryProvider
    ) {
        this.product = product;
        this.activity = activity;
        this.allegationProvider = allegationProvider;
        this.categoryProvider = categoryProvider;
    }

    /**
     * Assigned in onExpand. collapseBottomSheet uses it without a null check, so it needs onExpand
     * to have run first; hideBottomSheet, closeOpenSheet and onExpand do check for null.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Kept so a later onExpand can detach this callback before adding a new one, leaving one
     * overlay listener on the sheet.
     */
    private BottomSheetBehavior.BottomSheetCallback sheetCallback;
    /**
     * Set to null when the grade number is 50 or less; otherwise it holds the list last delivered
     * to AllegationsLoadCallback, which may be empty once its fallbacks run out.
     */
    ArrayList<CosmeticProduct.Allegation> allegations;

    /**
     * These static bridges let listener and runnable classes in this package call the private
     * methods below, with the sheet passed in.
     */
    public static void invokeCollapseBottomSheet(CosmeticDetailsSheet sheet) {
        sheet.collapseBottomSheet();
    }

    public static void invokeBindAllegations(CosmeticDetailsSheet sheet, View cardView) {
        sheet.bindAllegations(cardView);
    }

    public static void invokeOpenAllIngredients(CosmeticDetailsSheet sheet, View v) {
        sheet.openAllIngredients(v);
    }

    public static void invokeHideBottomSheet(CosmeticDetailsSheet sheet, View v) {
        sheet.hideBottomSheet(v);
    }

    public static void invokeShowIngredientDetails(CosmeticDetailsSheet sheet, View v, Ingredient ingredient) {
        sheet.showIngredientDetails(v, ingredient);
    }

    public static void invokeOpenAllegation(CosmeticDetailsSheet sheet, Allegation allegation) {
        sheet.openAllegation(allegation);
    }

    private void collapseBottomSheet() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    private void showIngredientDetails(View v, Ingredient ingredient) {
        View bottomSheet = v.findViewById(R.id.ingredients_details_bottom_sheet);
        bottomSheet.setVisibility(View.VISIBLE);
        new IngredientDetailsView(ingredient).bind(v.findViewById(R.id.ingredients_details_bottom_sheet));
        // Posting defers the collapse until the UI thread finishes its current work, after the
        // sheet has been made visible and bound.
        v.post(new CollapseSheetRunnable(this));
    }


    /**
     * Shows a single product tag in the alert card, or hides the card when tag is null. Repeated
     * calls replace the previous tag view because the allergen container is cleared before the new
     * view is added.
     */
    private void bindTagAlert(View v, View container, ProductTag tag){
        if (alertCardView == null) return;

        if (tag == null) {
            alertCardView.setVisibility(View.GONE);
            return;
        }

        CardView cardView = v.findViewById(R.id.product_header_card_view);
        ((LinearLayout.LayoutParams)cardView.getLayoutParams()).setMargins(0, 0, 0, 0);

        alertCardView.setVisibility(View.VISIBLE);

        LayoutInflater layoutInflater = LayoutInflater.from(this.activity);
        LinearLayout allergenContainer = container.findViewById(R.id.product_allergen_container);
        ProductTagBinder tagBinder = new ProductTagBinder();
        // Inflated with v only as the layout-params parent; attachToRoot is false, and the view is
        // added to the allergen container below.
        View tagView = layoutInflater.inflate(R.layout.alert_item, (ViewGroup) v, false);

        tagView.findViewById(R.id.divider).setVisibility(View.INVISIBLE);
        v.findViewById(R.id.diet_smart_container).setTag(0);

        allergenContainer.removeAllViews();
        allergenContainer.addView(tagBinder.bind(tagView,
            tag,
            this.activity));

        container.findViewById(R.id.food_list_spacers).setVisibility(View.GONE);

        Analytics.getInstance(activity)
            .logEvent("tag_alert_shown", null);

        String backgroundColor = tag.getBackgroundColor();
        if (backgroundColor != null) {
            // The colour is read as hex without a leading hash, so "FFEECC" is parsed as
            // "#FFEECC"; Color.parseColor throws IllegalArgumentException for an unparseable
            // value.
            allergenContainer.setBackgroundColor(Color.parseColor("#" + backgroundColor));
        }

    }


    /**
     * Inflates the allegation stub at most once: after inflate a ViewStub leaves the hierarchy, so
     * later lookups return null and the inflate is skipped. The card is then found through the
     * activity rather than through bind, and the ViewRunnable is posted on it to run on a later
     * UI-thread turn.
     */
    final void showAllegationCard(View bind) {

        ViewStub stubAllegation = bind.findViewById(R.id.stub_cosmetic_allegation);
        if (stubAllegation != null) {
            stubAllegation.inflate();
        }

        View allegationContainer = this.activity.findViewById(R.id.allegation_card_view);
        if (allegationContainer != null) {
            allegationContainer.post(new ViewRunnable(this, allegationContainer));
        }
    }

    /**
     * Can run from the raw-ingredient load callback, so it returns early when a view is missing or
     * the activity is finishing.
     */
    private void bindComposition(View bind, View container) {

        if (bind == null || container == null || this.activity == null || this.activity.isFinishing()) return;

        ArrayList<Ingredient> ingredients = new ArrayList<Ingredient>();
        ArrayList<Ingredient> allIngredientList = new ArrayList<Ingredient>();
        ArrayList<Ingredient> goodIngredientList = new ArrayList<Ingredient>();

        allIngredientList.addAll(product.getIngredients());
        ingredients.addAll(allIngredientList);

        // Unless the list starts with one, ingredients rated 4 are moved to a separate list
        Ingredient firstIngredient = ListUtils.getOrNull(allIngredientList, 0);
        // The last ingredient is moved only if an earlier one already was. Dangerosities [2,4,3,4]
        // give main [2,3] and separate [4,4]; [2,3,4] moves nothing, since its only 4 is last.
        if (firstIngredient != null && !firstIngredient.getDangerosity().equals(4)) {
            for (int i = 0; i < allIngredientList.size(); i++) {
                Ingredient currentIngredient = allIngredientList.get(i);
                if (currentIngredient.getDangerosity().equals(4) && (i < allIngredientList.size() - 1 ||
                    goodIngredientList.size() > 0)) {
                    goodIngredientList.add(currentIngredient);
                    ingredients.remove(currentIngredient);
                }
            }
        }

        View seeAllText = bind.findViewById(R.id.composition_view_all);
        if (seeAllText != null) {
            seeAllText.setOnClickListener(new CosmeticDetailsOpenAllIngredientsClickListener(this));
        }

        // Ingredient allegations
        loadAllegationsWithFallback(2, container);

        RecyclerView ingredientsRecyclerView = bind.findViewById(R.id.composition_recycler_view);
        RecyclerView ingredientsGoodRecyclerView = bind.findViewById(R.id.composition_good_recycler_view);
        View ingredientTitle = bind.findViewById(R.id.cosmetic_good_ingredient_header);
        // The main list is bound only when the layout has the separate recycler view; otherwise
        // neither list is set up here.
        if (ingredientsGoodRecyclerView != null) {
            IngredientAdapter ingredientAdapter = new IngredientAdapter(
                new IngredientClickListener(this, bind));
            ingredientAdapter.setIngredients(ingredients);

            IngredientAdapter ingredientGoodAdapter = new IngredientAdapter(null);
            ingredientGoodAdapter.setIngredients(goodIngredientList);

            ingredientsRecyclerView.setLayoutManager(new LinearLayoutManager(bind.getContext()));
            ingredientsRecyclerView.setAdapter(ingredientAdapter);

            View goodContentContainer = bind.findViewById(R.id.good_content_container);
            // Show-more-info goes on the separate list's adapter when it has items, otherwise on
            // the main list's adapter, and in that case the separate header is hidden.
            if (goodIngredientList.size() > 0) {
                ingredientGoodAdapter.setShowMoreInfo(true);
                ingredientsGoodRecyclerView.setLayoutManager(new LinearLayoutManager(bind.getContext()));
                ingredientsGoodRecyclerView.setAdapter(ingredientGoodAdapter);

                IngredientAdapter.IngredientViewHolder ingredientViewHolder = new IngredientAdapter.IngredientViewHolder(ingredientTitle);
                ingredientViewHolder.bindOtherIngredients(this.activity, goodIngredientList.size(), goodContentContainer, new ScrollOnLoadCallback(bind));

            } else {
                ingredientAdapter.setShowMoreInfo(true);
                ingredientTitle.setVisibility(View.GONE);
            }
            // Runs in both branches, so this container is left hidden here even after being handed
            // to bindOtherIngredients.
            goodContentContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates any stubs still in place, shows the three cards found under rootView, and hides the
     * view with id details_bottom_sheet.
     */
    private void showCardViews(View rootView) {

        ViewStub stubAllegation = rootView.findViewById(R.id.stub_cosmetic_allegation);
        ViewStub stubComposition = rootView.findViewById(R.id.stub_cosmetic_composition);
        if (stubAllegation != null) {
            stubAllegation.inflate();
        }
        if (stubComposition != null) {
            stubComposition.inflate();
        }

        View alertCard = rootView.findViewById(R.id.alert_card_include);
        View allegationCard = rootView.findViewById(R.id.cosmetic_allegation);
        View compositionCard = rootView.findViewById(R.id.cosmetic_composition);
        View sheet = rootView.findViewById(R.id.details_bottom_sheet);

        if (alertCard != null) {
            alertCard.setVisibility(View.VISIBLE);
        }

        if (allegationCard != null) {
            allegationCard.setVisibility(View.VISIBLE);

        }

        if (compositionCard != null) {
            compositionCard.setVisibility(View.VISIBLE);

        }
        if (sheet != null) {
            sheet.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches only when the grade number is above 50; a grade of 50 clears allegations and just
     * takes the gate step. maximumFallback is how many times an empty result is retried, so the 2
     * from bindComposition allows three fetches. The grade must be non-null, which onExpand checks
     * before this is reached.
     */
    final void loadAllegationsWithFallback(int maximumFallback, View bind) {
        if (!(this.product.getGrade().getNumber() > 50)) {
            this.allegations = null;
            if (loaded) {
                showAllegationCard(bind);
            } else {
                loaded = true;
            }
            return;
        }
        // A language code such as "en", appended to the getter names in fetchAllegations.
        String languagePrefix = Locale.getDefault().getLanguage();

        fetchAllegations(this.product, languagePrefix, new AllegationsLoadCallback(this, maximumFallback, bind));

    }

    private void bindCompositionAfterCheck(View bind, View container) {
        // Raw-only products need their ingredients loaded first; binding waits for the callback
        // and ignores its Boolean result.
        if (this.product.hasOnlyRawIngredients()) {
            this.allegationProvider.loadCosmeticIngredients(product, this.product.getRawIngredients(),
                new ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        bindComposition(bind, container);
                    }
                }
            );
        } else {
            bindComposition(bind, container);

        }
    }

    /**
     * True when any ingredient of the product lists the allegation's family; fetchAllegations
     * drops such allegations.
     */
    private boolean hasIngredientFamily(CosmeticProduct product, CosmeticsAllegation allegation) {
        for (Ingredient ingredient : product.getIngredients()) {
            if (ingredient.getFamilies().contains(allegation.family)) {
                return true;
            }
        }
        return false;
    }

    private void hideBottomSheet(View v) {
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    private void openAllegation(Allegation allegation) {
        NavigationManager.getInstance()
                .putSerializable("allegation", allegation)
                .withTransitionType(2)
                .startFromFragment(activity, AllegationActivity.class);
    }

    /**
     * The card is shown only for a non-empty list, but the adapter is still given allegations,
     * which may be null.
     */
    private void bindAllegations(View cardView) {
        cardView.setVisibility((allegations != null && !allegations.isEmpty()) ? View.VISIBLE : View.GONE);

        RecyclerView recyclerView = cardView.findViewById(R.id.allegation_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        AllegationAdapter allegationAdapter = new AllegationAdapter(new AllegationSelectionListener(this));
        allegationAdapter.setAllegations(allegations);
        recyclerView.setAdapter(allegationAdapter);
    }

    private void openAllIngredients(View v) {
        NavigationManager.getInstance()
                .withProduct(product)
                .startFromFragment(activity, CosmeticIngredientAllActivity.class);
    }

    @Override
    public void onExpand(View v, View bind) {
        bind.findViewById(R.id.table_legend).setVisibility(View.GONE);
        bind.findViewById(R.id.empty_bottom_view).setVisibility(View.GONE);
        alertCardView = bind.findViewById(R.id.alert_card_include);

        // Products without a usable grade, or still processing, get the collapsed layout and none
        // of the loads or sheet setup below.
        if (product.getGrade() == null || product.getGrade().getCategory() == GradeCategory.NoGrade || product.isProcessing()) {
            onCollapse(v, bind);
            return;
        }

        // These two stubs are searched under v, while showCardViews searches bind; a stub that is
        // already inflated is no longer found, so each one inflates once.
        ViewStub stubComposition = v.findViewById(R.id.stub_cosmetic_composition);
        ViewStub stubIngredient = v.findViewById(R.id.stub_ingredients_container);
        if (stubComposition != null) {
            stubComposition.inflate();
        }
        if (stubIngredient != null) {
            stubIngredient.inflate();
        }
        showCardViews(bind);

        bindCompositionAfterCheck(v, bind);
        loadTags(v, bind);

        // Detaching the previous callback keeps repeated expands from stacking overlay listeners
        // on the same behavior.
        if (bottomSheetBehavior != null && sheetCallback != null) {
            bottomSheetBehavior.removeBottomSheetCallback(sheetCallback);
        }
        bottomSheetBehavior = BottomSheetBehavior.from(v.findViewById(R.id.ingredients_details_bottom_sheet));
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        // PEEK_HEIGHT_AUTO is already an int, so the cast changes nothing.
        bottomSheetBehavior.setPeekHeight((int) BottomSheetBehavior.PEEK_HEIGHT_AUTO);

        View blackOverlay = v.findViewById(R.id.black_overlay);
        blackOverlay.setOnClickListener(new CosmeticDetailsHideBottomSheetClickListener(this));
        blackOverlay.setVisibility(View.INVISIBLE);
        sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    blackOverlay.setVisibility(View.INVISIBLE);
                } else {
                    blackOverlay.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // Slide offset runs from -1 when hidden to 0 when collapsed, so the overlay fades
                // in with the sheet: an offset of -0.5 gives alpha 0.5.
                blackOverlay.setAlpha(1 + slideOffset);
            }
        };
        bottomSheetBehavior.addBottomSheetCallback(sheetCallback);

        // Gate step for the expand side: shows the card if the allegation load already finished,
        // otherwise marks this side as done.
        if (loaded) {
            showAllegationCard(bind);
        } else {
            loaded = true;
        }
    }

    @Override
    public void onCollapse(View v, View bind) {
        View alertCard = v.findViewById(R.id.alert_card_include);
        View allegationCard = v.findViewById(R.id.cosmetic_allegation);
        View compositionCard = v.findViewById(R.id.cosmetic_composition);
        View overlay = v.findViewById(R.id.black_overlay);

        if (alertCard != null) {
            alertCard.setVisibility(View.GONE);
        }

        if (allegationCard != null) {
            allegationCard.setVisibility(View.GONE);
        }

        if (compositionCard != null) {
            compositionCard.setVisibility(View.GONE);
        }

        if (overlay != null) {
            overlay.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean closeOpenSheet() {
        // Returns true only when it hid a collapsed or expanded sheet; dragging, settling, already
        // hidden or never set up all return false.
        if (bottomSheetBehavior != null && (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED ||
            bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            return true;
        }
        return false;
    }

    /**
     * Runs synchronously and calls callback.onSuccess on the calling thread, always with a
     * non-null list that may be empty. Each stored allegation is kept once if any of its
     * categories matches the product's category and none of the product's ingredients share its
     * family.
     */
    public void fetchAllegations(
            CosmeticProduct currentProduct,
            String languagePrefix,
            ResultCallback<ArrayList<Allegation>> callback
    ) {

        ArrayList<CosmeticProduct.Allegation> allegations = new ArrayList<>();

        RealmResults<CosmeticsAllegation> realmAllegations = this.allegationProvider.getCosmeticsAllegations();

        Category categoryIngredient = categoryProvider.findCategory(currentProduct.getCategory());

        ArrayList<Integer> allegationIds = new ArrayList<>();
        for (CosmeticsAllegation allegation : realmAllegations) {
            for (Category category : allegation.categories) {
                // A product category not found in the repository gives an empty list.
                // allegationIds stops an allegation from being added again when several of its
                // categories match.
                if (categoryIngredient != null && categoryProvider.matchesIngredient(categoryIngredient.getId(), category.getId()) && !hasIngredientFamily(currentProduct, allegation) && !allegationIds.contains(allegation.id)) {
                    allegationIds.add(allegation.id);
                    String allegationName = allegation.name_fr;
                    String allegationTeaser = allegation.teaser_fr;
                    String allegationBody = allegation.body_fr;

                    // Localized texts; the French ones stay where a lookup fails
                    try {
                        // For "en" this looks up getName_en, then getTeaser_en and getBody_en. The
                        // three lookups run in order, so if only a later getter is missing, the
                        // earlier fields stay localized and the rest stay French.
                        Method getName  = CosmeticsAllegation.class.getMethod("getName_" + languagePrefix);
                        allegationName = (String) getName.invoke(allegation);

                        Method getTeaser  = CosmeticsAllegation.class.getMethod("getTeaser_" + languagePrefix);
                        allegationTeaser = (String) getTeaser.invoke(allegation);

                        Method getBody  = CosmeticsAllegation.class.getMethod("getBody_" + languagePrefix);
                        allegationBody = (String) getBody.invoke(allegation);
                    } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                        e.printStackTrace();
                    }


                    allegations.add(new CosmeticProduct.Allegation(allegation.id,
                            allegationName,
                            allegation.iconName,
                            allegationTeaser,
                            allegationBody));
                }
            }
        }


        callback.onSuccess(allegations);
    }

    /**
     * Only the first tag is shown; an empty or null list and an error both hide the alert card.
     */
    public void loadTags(View v, View bind) {
        ProductTag.getProductPageTags(product, new ResultCallback<List<ProductTag>>() {
            @Override
            public void onSuccess(List<ProductTag> productTags) {
                if (productTags == null || productTags.isEmpty()) {
                    bindTagAlert(v, bind, null);
                    return;
                }
                ProductTag tag = productTags.get(0);
                bindTagAlert(v, bind, tag);
            }


            @Override
            public void onError(Throwable t) {
                super.onError(t);
                bindTagAlert(v, bind, null);
            }
        });
    }

}
