/*
 * Robolectric tests that seed the Firestore store with product documents and scan-log entries,
 * open the home screen, tap a history row, and then follow each screen the app asks to open. Each
 * next activity is built by hand from the intent that next() takes from the shadow of the screen
 * before it. waitFor and idle pump the app until data read from the store appears on screen, and
 * findText and shown search the window's view tree for visible views only. Some tests also set the
 * SIM country, sign the user out or rebuild an activity, and the store is cleared after every
 * test.
 */
package io.talvilia.android.ProductDetails;

import static io.talvilia.android.TestViews.idle;
import static io.talvilia.android.TestViews.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.LocalAuthAccounts;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.presentation.NutritionCountries;
import io.talvilia.android.Additives.AdditiveActivity;
import io.talvilia.android.Main.MainActivity;
import io.talvilia.android.Model.Distributors;
import io.talvilia.android.ProductByGrade.ProductByGradeActivity;
import io.talvilia.android.R;
import io.talvilia.android.Reco.RecoActivity;
import io.talvilia.android.Tools.Tools;
import io.talvilia.android.distributors.DistributorsActivity;
import io.talvilia.android.editProduct.EditProductActivity;

/**
 * A product scanned before, opened from the home screen, and what its screens show: the
 * grade and nutrition list, the environment tab, the additives and one additive's details, the
 * recommendations narrowed to a chosen shop, and the switch and chart tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailsTest {

    @BeforeClass
    public static void startServers() {
        // Runs once, before any test in the class.
        stubs.server.LocalServers.start();
    }

    @org.junit.After
    public void clearStore() {
        // Several tests reuse the same EAN (for example 3560070000130, 3560070000185,
        // 3560070000147 and 3560070000239), so clearing the store after each test keeps their
        // documents and scan entries apart.
        FirebaseFirestore.clearLocalStore();
    }

    static View findText(View view, String text) {
        // Depth-first; returns the first shown TextView whose text contains the substring, so "35"
        // would also match "350" or "4.35". isShown requires the view and all of its ancestors to
        // be visible.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View shown(View view, int id) {
        // Matches on id, but only among shown views; a plain findViewById can return a hidden view
        // that has the same id, such as one inside a collapsed or recycled row.
        if (view.getId() == id && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View root(Activity activity) {
        // The decor view covers the whole window, toolbar included, not just the content view.
        return activity.getWindow().getDecorView();
    }

    static Intent next(Activity from, Class<?> expected) {
        // Idles first so that a start posted from a click is recorded; the intent is returned so
        // the caller can build the next activity from it with its extras.
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen was started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A biscuit as the backend stores it; scanned = it is in the user's scan log too. */
    static String putProduct(String ean, String name, long grade, boolean scanned) {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // The document id is derived from the EAN with the app's own Tools helpers, so it matches
        // the id the app uses when it looks the product up.
        String id = Tools.encodeNumbers(Tools.getProductKey(), ean);
        Map<String, Object> nutrition = new HashMap<>();
        // The nutrition values are doubles here; wholeNumberNutritionFactsStillShow replaces them
        // with longs to cover the other way the store can hold them.
        nutrition.put("calories", 480.0);
        nutrition.put("fat", 21.0);
        nutrition.put("saturatedFat", 12.0);
        nutrition.put("sugar", 35.0);
        nutrition.put("sodium", 0.2);
        nutrition.put("proteins", 6.5);
        nutrition.put("fibers", 2.1);
        Map<String, Object> additives = new HashMap<>();
        additives.put("E322", true);
        additives.put("E450", true);
        Map<String, Object> doc = new HashMap<>();
        doc.put("type", "food");
        doc.put("name", name);
        doc.put("brand", "Millbrook");
        // Callers pick the grade to pick the route: 34 or 20 opens ProductDetailActivity, -1 opens
        // UngradedProductActivity, and 85 and 78 rank the recommendations above a product graded
        // 20.
        doc.put("grade", grade);
        doc.put("category", "biscuit");
        doc.put("nutritionFacts", nutrition);
        doc.put("additives", additives);
        Map<String, Object> ecoScore = new HashMap<>();
        ecoScore.put("grade", "c");
        ecoScore.put("packagingScore", 40L);
        doc.put("ecoScore", ecoScore);
        Map<String, Object> box = new HashMap<>();
        box.put("formatSlug", "box");
        box.put("materialSlug", "cardboard");
        doc.put("packagings", Arrays.asList(box));
        db.document("products/" + id).set(doc);
        // A scan entry only refers to the product document and gets the current time; unscanned
        // products exist only for the app to find by id, as the recommendations do.
        if (scanned) {
            Map<String, Object> scan = new HashMap<>();
            scan.put("product", db.document("products/" + id));
            scan.put("created", Timestamp.now());
            db.collection("users/local-user-1/scanlog").add(scan);
        }
        return id;
    }

    /** The recommendations of the biscuit category in the user's country, one per shop. */
    static void putRecommendations(String lidlId, String carrefourId) {
        Map<String, Object> lidl = new HashMap<>();
        lidl.put("id", lidlId);
        // Each entry's categories list holds the category and one shop name; the filter in
        // recommendationsFollowTheChosenShop decides which entries stay by that shop name.
        lidl.put("categories", Arrays.asList("biscuit", "Lidl"));
        Map<String, Object> carrefour = new HashMap<>();
        carrefour.put("id", carrefourId);
        carrefour.put("categories", Arrays.asList("biscuit", "Carrefour"));
        Map<String, Object> doc = new HashMap<>();
        doc.put("1", lidl);
        doc.put("2", carrefour);
        // The country code comes from the same detection the app uses for this context, so the
        // document path is the one the app reads; tests that change the SIM country before this
        // call would move it.
        String country = NutritionCountries.Companion.detectCountryCode(ApplicationProvider.getApplicationContext());
        FirebaseFirestore.getInstance().document("recommendations/country/" + country + "/biscuit").set(doc);
    }

    static MainActivity home() {
        Application app = ApplicationProvider.getApplicationContext();
        // MainActivity is built directly, not through the launcher, but the flag is still set so
        // the home screen sees an onboarded user.
        app.getSharedPreferences("io.talvilia.android.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE)
                .edit().putBoolean("ONBOARDING", true).commit();
        // A finger-driven device is in touch mode: the search field doesn't take the first focus.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The scanned product opened from the home screen's history list. */
    static ProductDetailActivity openFromHistory(MainActivity main, String name) throws Exception {
        // The detail screen is taken as loaded once "35", the sugar value written by putProduct,
        // is shown.
        clickHistoryRow(main, name);
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, next(main, ProductDetailActivity.class)).setup().get();
        waitFor(() -> findText(root(detail), "35") != null);
        return detail;
    }

    /** Taps the home screen's history row of the product named. */
    static void clickHistoryRow(MainActivity main, String name) throws Exception {
        View history = main.findViewById(R.id.view_pager);
        // The history list fills in from the store asynchronously, so the row is waited for before
        // it is looked up.
        waitFor(() -> findText(history, name) != null);
        View row = findText(history, name);
        assertNotNull("the history lists " + name, row);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
    }

    @Test
    public void healthTabShowsGradeAndNutrition() throws Exception {
        putProduct("3560070000123", "Butter biscuits", 34, true);
        ProductDetailActivity detail = openFromHistory(home(), "Butter biscuits");

        // The grade 34 written by putProduct shows as "34/100".
        assertEquals("34/100", ((TextView) detail.findViewById(R.id.header_product_grade)).getText().toString());
        assertNotNull(findText(root(detail), detail.getString(R.string.nutrition_fact_sugar)));
        assertNotNull(findText(root(detail), "35"));
    }

    /** The store keeps whole numbers as Long: a product whose facts are whole numbers still opens. */
    @Test
    public void wholeNumberNutritionFactsStillShow() throws Exception {
        String id = putProduct("3560070000130", "Oat biscuits", 34, true);
        Map<String, Object> nutrition = new HashMap<>();
        nutrition.put("calories", 480L);
        nutrition.put("fat", 21L);
        nutrition.put("saturatedFat", 12L);
        nutrition.put("sugar", 35L);
        // Sodium stays a double, so the map mixes longs and a double, as a stored document can.
        nutrition.put("sodium", 0.2);
        nutrition.put("proteins", 6L);
        nutrition.put("fibers", 2L);
        FirebaseFirestore.getInstance().document("products/" + id).update("nutritionFacts", nutrition);
        ProductDetailActivity detail = openFromHistory(home(), "Oat biscuits");

        assertEquals("34/100", ((TextView) detail.findViewById(R.id.header_product_grade)).getText().toString());
        assertNotNull(findText(root(detail), detail.getString(R.string.nutrition_fact_sugar)));
    }

    /** A product still being processed has no grade reason; its edit menu offers the ways to help. */
    @Test
    public void processingProductEditMenuOpensTheActionSheet() throws Exception {
        String id = putProduct("3560070000147", "Fresh cookies", 34, true);
        // With processing set, the history row routes to NoGradeActivity instead of the detail
        // screen.
        FirebaseFirestore.getInstance().document("products/" + id).update("processing", true);
        MainActivity main = home();
        clickHistoryRow(main, "Fresh cookies");
        NoGradeActivity noGrade = Robolectric.buildActivity(NoGradeActivity.class, next(main, NoGradeActivity.class)).setup().get();

        shadowOf(noGrade).clickMenuItem(R.id.action_edit);
        idle();
        // The edit menu opens a dialog, so the contact option is searched for in the latest
        // dialog's window and not in the activity's.
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), noGrade.getString(R.string.product_menu_contact)));
    }

    /** The account signed out meanwhile: completing an ungraded product still opens the editor. */
    @Test
    public void signedOutUserCompletingAnUngradedProductGetsTheEditor() throws Exception {
        putProduct("3560070000185", "Spelt crackers", -1, true);
        MainActivity main = home();
        clickHistoryRow(main, "Spelt crackers");
        UngradedProductActivity ungraded = Robolectric.buildActivity(UngradedProductActivity.class, next(main, UngradedProductActivity.class)).setup().get();
        // The sign-out happens after the screen has opened, so the screen's state was set up while
        // the user was still signed in.
        FirebaseAuth.getInstance().signOut();
        try {
            ungraded.findViewById(R.id.addProductButton).performClick();
            // peekNextStartedActivity leaves the intent queued, so next() can still take it on the
            // following line.
            waitFor(() -> shadowOf(ungraded).peekNextStartedActivity() != null);
            next(ungraded, EditProductActivity.class);
        } finally {
            // Signs back in with the default account even when an assertion fails, so the tests
            // that follow start signed in.
            FirebaseAuth.getInstance().signInWithCustomToken(LocalAuthAccounts.createCustomToken(LocalAuthAccounts.DEFAULT_UID));
        }
    }

    @Test
    public void cosmeticWithGoodIngredientsGathersThemUnderOneRow() throws Exception {
        // Perfume is rated 2; water and shea butter, rated 4 (good), go to a list of their own.
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // Built by hand because putProduct only makes food products; the scan entry below is made
        // the same way putProduct makes one.
        String id = Tools.encodeNumbers(Tools.getProductKey(), "3560070000192");
        Map<String, Object> doc = new HashMap<>();
        doc.put("type", "cosmetic");
        doc.put("name", "Shea hand cream");
        doc.put("brand", "Millbrook");
        doc.put("grade", 40L);
        // The ingredients are listed by id only.
        doc.put("ingredientsList", new java.util.ArrayList<>(Arrays.asList(new HashMap<>(Map.of("id", "parfum")),
                new HashMap<>(Map.of("id", "aqua")), new HashMap<>(Map.of("id", "butyrospermum-parkii-butter")))));
        db.document("products/" + id).set(doc);
        Map<String, Object> scan = new HashMap<>();
        scan.put("product", db.document("products/" + id));
        scan.put("created", Timestamp.now());
        db.collection("users/local-user-1/scanlog").add(scan);
        MainActivity main = home();
        View history = main.findViewById(R.id.view_pager);
        waitFor(() -> findText(history, "Shea hand cream") != null);
        View row = findText(history, "Shea hand cream");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, next(main, ProductDetailActivity.class)).setup().get();

        // The row label is formatted with 2, the number of good ingredients gathered under it.
        String others = detail.getResources().getString(R.string.d_other_ingredients, 2);
        waitFor(() -> findText(root(detail), others) != null);
        View goodList = detail.findViewById(R.id.good_content_container);
        // The good-ingredient list starts collapsed and opens when its header is tapped.
        assertEquals(View.GONE, goodList.getVisibility());
        detail.findViewById(R.id.cosmetic_good_ingredient_header).performClick();
        idle();
        assertEquals(View.VISIBLE, goodList.getVisibility());
    }

    @Test
    public void nitriteAlertLeadsAFrenchUserToThePetition() throws Exception {
        String id = putProduct("3560070000199", "Smoked ham", 30, true);
        // A merge set merges nested maps field by field, so E250 is added next to E322 and E450
        // instead of replacing them.
        FirebaseFirestore.getInstance().document("products/" + id)
                .set(Map.of("additives", Map.of("E250", true)), com.google.firebase.firestore.SetOptions.merge());
        Context context = ApplicationProvider.getApplicationContext();
        // With the SIM country set to "fr", the French petition text is shown for this additive.
        shadowOf(context.getSystemService(android.telephony.TelephonyManager.class)).setSimCountryIso("fr");
        ProductDetailActivity detail = openFromHistory(home(), "Smoked ham");

        waitFor(() -> findText(root(detail), "Pétition interdiction des nitrites") != null);
        View alert = findText(root(detail), "Pétition interdiction des nitrites");
        assertNotNull("the nitrite alert shows", alert);
        while (!alert.hasOnClickListeners()) alert = (View) alert.getParent();
        alert.performClick();
        Robolectric.buildActivity(FoodWatchPetitionActivity.class, next(detail, FoodWatchPetitionActivity.class)).setup();
    }

    @Test
    public void environmentTabShowsThePackaging() throws Exception {
        putProduct("3560070000130", "Shortbread", 34, true);
        // The environment tab is shown to users in France only.
        Context context = ApplicationProvider.getApplicationContext();
        shadowOf(context.getSystemService(android.telephony.TelephonyManager.class)).setSimCountryIso("fr");
        ProductDetailActivity detail = openFromHistory(home(), "Shortbread");

        ((androidx.viewpager.widget.ViewPager) detail.findViewById(R.id.product_view_pager)).setCurrentItem(1);
        waitFor(() -> findText(root(detail), detail.getString(R.string.product_env_packaging)) != null);
        assertNotNull(findText(root(detail), detail.getString(R.string.product_env_packaging)));
    }

    @Test
    public void environmentTabOfABrandWithASlashOpens() throws Exception {
        // Same flow as environmentTabShowsThePackaging, except that the brand contains a slash.
        String id = putProduct("3560070000215", "Rye crackers", 34, true);
        FirebaseFirestore.getInstance().document("products/" + id).update("brand", "Millbrook/Bakery");
        Context context = ApplicationProvider.getApplicationContext();
        shadowOf(context.getSystemService(android.telephony.TelephonyManager.class)).setSimCountryIso("fr");
        ProductDetailActivity detail = openFromHistory(home(), "Rye crackers");

        ((androidx.viewpager.widget.ViewPager) detail.findViewById(R.id.product_view_pager)).setCurrentItem(1);
        waitFor(() -> findText(root(detail), detail.getString(R.string.product_env_packaging)) != null);
        assertNotNull(findText(root(detail), detail.getString(R.string.product_env_packaging)));
    }

    /** An ingredient origin with no region given comes first: the origin after it is still listed. */
    @Test
    public void environmentTabListsTheOriginAfterOneWithoutRegion() throws Exception {
        String id = putProduct("3560070000239", "Walnut biscuits", 34, true);
        // The first origin has an empty regions list and the second has "fr", which shows as
        // "France (farine)".
        Map<String, Object> walnut = new HashMap<>(Map.of("name", "Noix", "slug", "noix", "percentage", 0.3, "regions", new java.util.ArrayList<>()));
        Map<String, Object> flour = new HashMap<>(Map.of("name", "Farine", "slug", "farine", "percentage", 0.2, "regions", new java.util.ArrayList<>(Arrays.asList("fr"))));
        FirebaseFirestore.getInstance().document("products/" + id).update("origins", new java.util.ArrayList<>(Arrays.asList(walnut, flour)));
        Context context = ApplicationProvider.getApplicationContext();
        shadowOf(context.getSystemService(android.telephony.TelephonyManager.class)).setSimCountryIso("fr");
        ProductDetailActivity detail = openFromHistory(home(), "Walnut biscuits");

        ((androidx.viewpager.widget.ViewPager) detail.findViewById(R.id.product_view_pager)).setCurrentItem(1);
        waitFor(() -> findText(root(detail), "France (farine)") != null);
        assertNotNull(findText(root(detail), "France (farine)"));
    }

    /** A country's transport details stay open when the screen is rebuilt, e.g. on rotation. */
    @Test
    public void transportDetailsOfAnOriginSurviveTheScreenBeingRebuilt() throws Exception {
        String id = putProduct("3560070000246", "Hazelnut biscuits", 34, true);
        Map<String, Object> flour = new HashMap<>(Map.of("name", "Farine", "slug", "farine", "percentage", 0.6, "regions", new java.util.ArrayList<>(Arrays.asList("fr"))));
        FirebaseFirestore.getInstance().document("products/" + id).update("origins", new java.util.ArrayList<>(Arrays.asList(flour)));
        // Puts a one-byte file at the product's origin map path so an image exists there, then
        // idles so the upload finishes before the screen opens.
        Tools.storageRef.getReference().child("images/maps/" + id + "-origin.png").putBytes(new byte[]{1});
        idle();
        Context context = ApplicationProvider.getApplicationContext();
        shadowOf(context.getSystemService(android.telephony.TelephonyManager.class)).setSimCountryIso("fr");
        MainActivity main = home();
        clickHistoryRow(main, "Hazelnut biscuits");
        // The controller is kept so that the same activity can be recreated after the row is
        // opened.
        ActivityController<ProductDetailActivity> controller = Robolectric.buildActivity(ProductDetailActivity.class, next(main, ProductDetailActivity.class)).setup();
        ProductDetailActivity detail = controller.get();
        ((androidx.viewpager.widget.ViewPager) detail.findViewById(R.id.product_view_pager)).setCurrentItem(1);
        waitFor(() -> findText(root(detail), "Farine") != null);
        View row = findText(root(detail), "Farine");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        // Tapping the country row opens its transport details.
        row.performClick();
        idle();

        ProductDetailActivity rebuilt = controller.recreate().get();
        idle();
        // If the fragment manager holds more than one TransportFragment, the loop keeps the last
        // one.
        TransportFragment transport = null;
        for (androidx.fragment.app.Fragment fragment : rebuilt.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TransportFragment) transport = (TransportFragment) fragment;
        }
        assertNotNull("the transport details are shown again", transport);
        assertEquals("France", ((TextView) transport.requireView().findViewById(R.id.country_title)).getText().toString());
    }

    @Test
    public void additivesRowOpensTheListAndOneAdditive() throws Exception {
        putProduct("3560070000185", "Cream biscuits", 34, true);
        ProductDetailActivity detail = openFromHistory(home(), "Cream biscuits");

        // The additives row starts collapsed; tapping its header expands it and shows its button.
        View header = findText(root(detail), detail.getString(R.string._additives));
        while (!(header.getParent() instanceof RecyclerView)) header = (View) header.getParent();
        header.performClick();
        idle();
        // shown() is used because views with this id can also exist in hidden rows.
        View button = shown(root(detail), R.id.additives_button);
        assertNotNull("the additives row shows its button", button);
        button.performClick();
        AdditiveActivity list = Robolectric.buildActivity(AdditiveActivity.class, next(detail, AdditiveActivity.class)).setup().get();
        // The list shows each additive by name: E450 in putProduct appears as "Diphosphates".
        waitFor(() -> findText(root(list), "Diphosphates") != null);
        View row = findText(root(list), "Diphosphates");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        AdditiveDetailsActivity additive = Robolectric.buildActivity(AdditiveDetailsActivity.class, next(list, AdditiveDetailsActivity.class)).setup().get();
        assertEquals("Diphosphates", ((TextView) additive.findViewById(R.id.additive_name)).getText().toString());
        assertEquals("E450", ((TextView) additive.findViewById(R.id.additive_code)).getText().toString());
    }

    @Test
    public void qualityRowOpensItsAnalysisAfterRowsAboveWereOpened() throws Exception {
        // A chocolate bar: its list of faults starts with the additives and the cacao rows, each
        // opening a detail row below it, then "Other fats" (not only cocoa butter).
        String id = putProduct("3560070000208", "Milk chocolate", 30, true);
        // A merge set adds these criteria and keeps the rest of the document.
        FirebaseFirestore.getInstance().document("products/" + id)
                .set(Map.of("extraCriterias", Map.of("type", "chocolate", "cacao", 30L)), com.google.firebase.firestore.SetOptions.merge());
        ProductDetailActivity detail = openFromHistory(home(), "Milk chocolate");

        View other = findText(root(detail), detail.getString(R.string.nutrition_item_mixed_oils_title));
        assertNotNull("the chocolate shows its other fats", other);
        while (!(other.getParent() instanceof RecyclerView)) other = (View) other.getParent();
        RecyclerView list = (RecyclerView) other.getParent();
        // Opening row 0 puts its detail row at position 1, so the cacao row moves to position 2
        // and is opened next; both expansions push "Other fats" further down.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        // Clicks the view found before the rows above it were expanded.
        other.performClick();
        next(detail, SpecFoodDetailsActivity.class);
    }

    @Test
    public void recommendationsFollowTheChosenShop() throws Exception {
        // Two unscanned candidates graded 85 and 78; only the product graded 20 is in the scan log
        // and so in the history.
        String lidl = putProduct("3560070000147", "Lidl spelt biscuits", 85, false);
        String carrefour = putProduct("3560070000154", "Carrefour oat cookies", 78, false);
        putRecommendations(lidl, carrefour);
        putProduct("3560070000161", "Chocolate biscuits", 20, true);
        ProductDetailActivity detail = openFromHistory(home(), "Chocolate biscuits");

        // The main action message of a food product opens its recommendations.
        detail.findViewById(R.id.food_action_main_message).performClick();
        RecoActivity reco = Robolectric.buildActivity(RecoActivity.class, next(detail, RecoActivity.class)).setup().get();
        waitFor(() -> findText(root(reco), "Carrefour oat cookies") != null);
        assertNotNull(findText(root(reco), "Lidl spelt biscuits"));

        shadowOf(reco).clickMenuItem(R.id.action_filter);
        DistributorsActivity shops = Robolectric.buildActivity(DistributorsActivity.class, next(reco, DistributorsActivity.class)).setup().get();
        ListView others = shops.findViewById(R.id.other_list);
        // The checkbox row is found by the shop's index in Distributors.other, so the row is the
        // one for the first shop, whose product should stay.
        shops.getRowView(Arrays.asList(Distributors.other).indexOf("Lidl"), others).findViewById(R.id.check).performClick();
        shadowOf(shops).clickMenuItem(R.id.action_done);
        // Waits for both conditions at once: the other shop's product gone and the chosen shop's
        // product still listed.
        waitFor(() -> findText(root(reco), "Carrefour oat cookies") == null && findText(root(reco), "Lidl spelt biscuits") != null);

        assertNull(findText(root(reco), "Carrefour oat cookies"));
        assertNotNull(findText(root(reco), "Lidl spelt biscuits"));
    }

    @Test
    public void aShopTickedBeforeLeavingTheShopsScreenBrieflyIsKept() {
        // Built without an intent: only the shop screen's own state is tested here.
        ActivityController<DistributorsActivity> controller = Robolectric.buildActivity(DistributorsActivity.class).setup();
        DistributorsActivity shops = controller.get();
        ListView others = shops.findViewById(R.id.other_list);
        shops.getRowView(Arrays.asList(Distributors.other).indexOf("Lidl"), others).findViewById(R.id.check).performClick();
        // Another screen comes in front and goes away before Done is pressed.
        controller.pause().stop().restart().start().resume();
        assertTrue(shops.getSelectedDistributors().contains("Lidl"));
    }

    @Test
    public void switchAndChartTabsShowTheScannedProducts() throws Exception {
        putProduct("3560070000178", "Ginger biscuits", 41, true);
        MainActivity main = home();
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation);
        View pager = main.findViewById(R.id.view_pager);

        tabs.setSelectedItemId(R.id.tab_chart);
        // Each tab loads its list from the store separately, so each one is waited for on its own.
        waitFor(() -> findText(pager, "Ginger biscuits") != null);
        assertNotNull(findText(pager, "Ginger biscuits"));

        tabs.setSelectedItemId(R.id.tab_switch);
        waitFor(() -> findText(pager, "Ginger biscuits") != null);
        assertNotNull(findText(pager, "Ginger biscuits"));
    }

    @Test
    public void chartTabLoadsWhenAScanHasNoProduct() throws Exception {
        putProduct("3560070000222", "Fig biscuits", 41, true);
        Map<String, Object> scan = new HashMap<>();
        // This scan entry has no product field.
        scan.put("created", Timestamp.now());
        FirebaseFirestore.getInstance().collection("users/local-user-1/scanlog").add(scan);
        MainActivity main = home();
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation);
        View pager = main.findViewById(R.id.view_pager);

        tabs.setSelectedItemId(R.id.tab_chart);
        // The chart tab is taken as loaded once its pie chart is visible, even with the entry that
        // has no product.
        waitFor(() -> pager.findViewById(R.id.pieChart) != null && pager.findViewById(R.id.pieChart).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, pager.findViewById(R.id.pieChart).getVisibility());
    }

    @Test
    public void aGradeListKeepsItsProductsWhenTheScreenIsRebuilt() throws Exception {
        String oats = putProduct("3560070000239", "Oat biscuits", 80, true);
        MainActivity main = home();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.tab_chart);
        RecyclerView table = main.findViewById(R.id.view_pager).findViewById(R.id.table_recycler);
        // Waits until the table has an adapter and at least one row.
        waitFor(() -> table.getAdapter() != null && table.getChildCount() > 0);

        // A tap on the first row, the excellent products.
        View row = table.getChildAt(0);
        // Touches the centre of the first row: ACTION_DOWN at time 0 and ACTION_UP 10 ms later.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        table.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        table.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // The controller is kept so the grade list can be recreated twice below.
        ActivityController<ProductByGradeActivity> list = Robolectric.buildActivity(ProductByGradeActivity.class, next(main, ProductByGradeActivity.class)).setup();
        idle();
        assertNotNull(findText(root(list.get()), "Oat biscuits"));

        // After recreation, get() returns the new activity, so each check reads the rebuilt
        // screen.
        list.recreate();
        idle();
        assertNotNull(findText(root(list.get()), "Oat biscuits"));

        // Removed on its own screen, it stays out of the list rebuilt after that.
        list.get().onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("product", oats));
        list.recreate();
        idle();
        assertNull(findText(root(list.get()), "Oat biscuits"));
    }
}
