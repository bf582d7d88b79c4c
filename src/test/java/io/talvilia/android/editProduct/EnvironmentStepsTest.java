/*
 * Tests the region picker on its own, then the packaging and origins steps of an edit flow started
 * straight from an intent that lists only those two fields. No sub-screen really launches: each
 * intent the activity under test starts is taken from its shadow and built as a separate
 * Robolectric activity. That activity is driven by clicks, and its result intent is fed back with
 * receiveResult under the same request. fillOrigin chains three such screens, the origin, the
 * ingredient picker and the regions, into one answer for the edit activity. Data ends up in the
 * local Firestore, which is cleared after each test.
 */
package io.talvilia.android.editProduct;

import static io.talvilia.android.TestViews.findText;
import static io.talvilia.android.TestViews.idle;
import static io.talvilia.android.TestViews.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import io.talvilia.android.Model.FoodProduct;
import io.talvilia.android.R;
import io.talvilia.android.Tools.Tools;
import io.talvilia.android.editProduct.origins.AddFoodOriginActivity;
import io.talvilia.android.editProduct.origins.IngredientsActivity;
import io.talvilia.android.editProduct.origins.RegionsActivity;
import io.talvilia.android.editProduct.packaging.AddPackagingMaterialActivity;

/**
 * The environment steps inside the contribution flow: packaging parts, then ingredient origins,
 * saved to the backend at the end of the flow.
 */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentStepsTest {

    @BeforeClass
    public static void startServers() {
        // Starts the local servers once for the whole class.
        stubs.server.LocalServers.start();
    }

    @After
    public void clearStore() {
        // Products are written under fixed EAN ids, so the store is wiped between tests.
        FirebaseFirestore.clearLocalStore();
    }

    /**
     * Climbs from the view that shows the text up to the direct child of the RecyclerView. Clicks
     * and view lookups such as the overflow button then act on the whole row.
     */
    private static View row(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        // The assertion fails with the row's text before the climb, which would otherwise start
        // from null.
        assertNotNull("no row " + text, view);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /**
     * Unlike row, clicks the text view itself, as used for checkable entries such as Cap, then
     * runs the pending main-thread work.
     */
    private static void tick(Activity activity, String name) {
        findText(activity.getWindow().getDecorView(), name).performClick();
        idle();
    }

    /** Answers the origin screen with an ingredient, its countries and its percentage. */
    private static Intent fillOrigin(Intent request, String name, String slug, String percentage, String... countries) throws InterruptedException {
        // Builds the origin screen from the request the edit activity started, so the result ends
        // up tied to that request.
        AddFoodOriginActivity origin = Robolectric.buildActivity(AddFoodOriginActivity.class, request).setup().get();
        origin.findViewById(R.id.ingredientInput).performClick();
        Intent pick = shadowOf(origin).getNextStartedActivity();
        assertEquals(IngredientsActivity.class.getName(), pick.getComponent().getClassName());
        // The ingredient picker is answered directly with a name, a slug and an empty group list,
        // in place of running IngredientsActivity.
        Intent ingredient = new Intent()
                .putExtra(IngredientsActivity.RES_INGREDIENT_NAME, name)
                .putExtra(IngredientsActivity.RES_INGREDIENT_SLUG, slug)
                .putStringArrayListExtra(IngredientsActivity.RES_INGREDIENT_GROUPS, new ArrayList<>());
        shadowOf(origin).receiveResult(pick, Activity.RESULT_OK, ingredient);
        idle();
        // With no countries given, the regions screen is never opened.
        if (countries.length > 0) {
            origin.findViewById(R.id.inputRegionsEdit).performClick();
            Intent regionsRequest = shadowOf(origin).getNextStartedActivity();
            RegionsActivity regions = Robolectric.buildActivity(RegionsActivity.class, regionsRequest).setup().get();
            // Each country is searched and ticked in turn; for "France", "Spain" the selection
            // order is France, then Spain.
            for (String country : countries) {
                shadowOf(regions).clickMenuItem(R.id.action_search_filter);
                idle();
                ((SearchView) regions.findViewById(R.id.search_view)).setQuery(country, true);
                waitFor(() -> findText(regions.findViewById(R.id.regionsRecycler), country) != null);
                // Ticked in the list: the search field holds the same text.
                findText(regions.findViewById(R.id.regionsRecycler), country).performClick();
                idle();
            }
            // The search is cleared first; an empty query is not submitted, it waits for the 300 ms
            // typing timer.
            ((SearchView) regions.findViewById(R.id.search_view)).setQuery("", true);
            // Waits until the list holds more rows than the countries ticked, which shows the full
            // list is back after the cleared search.
            waitFor(() -> ((RecyclerView) regions.findViewById(R.id.regionsRecycler)).getAdapter().getItemCount() > countries.length);
            regions.findViewById(R.id.validate_button).performClick();
            // The regions result is handed to the origin screen under the request that opened the
            // regions screen.
            shadowOf(origin).receiveResult(regionsRequest, Activity.RESULT_OK, shadowOf(regions).getResultIntent());
            idle();
        }
        // A null percentage leaves the field untouched, as for Sugar, which is saved without a
        // share.
        if (percentage != null) ((EditText) origin.findViewById(R.id.inputPercentageEdit)).setText(percentage);
        shadowOf(origin).clickMenuItem(R.id.action_done);
        // The result intent set by the done action is what the caller passes on to the edit
        // activity.
        return shadowOf(origin).getResultIntent();
    }

    @Test
    public void regionsCheckedBeforeTheLastSearchAreReturned() throws Exception {
        // The request carries no preselected regions.
        Intent request = RegionsActivity.Companion.createIntent(
                androidx.test.core.app.ApplicationProvider.getApplicationContext(), null, null, "tomato");
        RegionsActivity regions = Robolectric.buildActivity(RegionsActivity.class, request).setup().get();
        for (String country : new String[]{"France", "Spain"}) {
            shadowOf(regions).clickMenuItem(R.id.action_search_filter);
            idle();
            ((SearchView) regions.findViewById(R.id.search_view)).setQuery(country, true);
            waitFor(() -> findText(regions.findViewById(R.id.regionsRecycler), country) != null);
            findText(regions.findViewById(R.id.regionsRecycler), country).performClick();
            idle();
        }

        // Validated while the search for Spain hides France.
        regions.findViewById(R.id.validate_button).performClick();

        // Codes come back in the order they were ticked: France gives FR, Spain gives ES.
        assertEquals(Arrays.asList("FR", "ES"),
                shadowOf(regions).getResultIntent().getStringArrayListExtra(RegionsActivity.RES_SELECTION));
    }

    @Test
    public void aPreselectedRegionUncheckedStaysUncheckedAfterRotation() throws Exception {
        Intent request = RegionsActivity.Companion.createIntent(
                androidx.test.core.app.ApplicationProvider.getApplicationContext(),
                new ArrayList<>(Arrays.asList("FR", "ES")), null, "tomato");
        org.robolectric.android.controller.ActivityController<RegionsActivity> controller =
                Robolectric.buildActivity(RegionsActivity.class, request).setup();
        RegionsActivity regions = controller.get();
        shadowOf(regions).clickMenuItem(R.id.action_search_filter);
        idle();
        ((SearchView) regions.findViewById(R.id.search_view)).setQuery("France", true);
        waitFor(() -> findText(regions.findViewById(R.id.regionsRecycler), "France") != null);
        // Tapping the preselected France unticks it.
        findText(regions.findViewById(R.id.regionsRecycler), "France").performClick();
        idle();

        // recreate rebuilds the activity as a rotation would, so the untick has to survive the new
        // instance.
        RegionsActivity rotated = controller.recreate().get();
        idle();
        rotated.findViewById(R.id.validate_button).performClick();

        // Only ES is left after the rebuild; a returned FR would mean the untick was lost.
        assertEquals(Arrays.asList("ES"),
                shadowOf(rotated).getResultIntent().getStringArrayListExtra(RegionsActivity.RES_SELECTION));
    }

    @Test
    public void packagingAndOriginsAreSavedWithTheProduct() throws Exception {
        String ean = "3560070000024";
        String id = Tools.encodeNumbers(Tools.getProductKey(), ean);
        Map<String, Object> doc = new HashMap<>();
        doc.put("type", "food");
        doc.put("name", "Lemon soda");
        doc.put("brand", "Fizz");
        doc.put("category", "soda");
        FirebaseFirestore.getInstance().document("products/" + id).set(doc);
        DocumentSnapshot snapshot = FirebaseFirestore.getInstance().document("products/" + id).get().getResult();
        // The product passed to the flow is read from the stored snapshot, so it has no packaging
        // and no origins yet.
        FoodProduct product = new FoodProduct(null, snapshot);

        // Only the Packaging and FoodOrigin fields are listed, so the flow starts at packaging and
        // goes from there to origins.
        Intent flow = EditProductActivity.Companion.createIntent(
                androidx.test.core.app.ApplicationProvider.getApplicationContext(),
                Arrays.asList(new EditField.Packaging(), new EditField.FoodOrigin()), product);
        EditProductActivity edit = Robolectric.buildActivity(EditProductActivity.class, flow).setup().get();
        // The packaging step's deleteButton is awaited as the sign that the step is laid out;
        // clicking it starts the packaging-material screen.
        waitFor(() -> edit.findViewById(R.id.deleteButton) != null);

        // Packaging: a bottle in glass with its cap, then the cap (no material) removed.
        edit.findViewById(R.id.deleteButton).performClick();
        Intent addPackaging = shadowOf(edit).getNextStartedActivity();
        AddPackagingMaterialActivity material = Robolectric.buildActivity(AddPackagingMaterialActivity.class, addPackaging).setup().get();
        waitFor(() -> findText(material.getWindow().getDecorView(), "Bottle") != null);
        // Format first, then material; each list appears only after the previous pick, hence the
        // waits.
        row(material, "Bottle").performClick();
        waitFor(() -> findText(material.getWindow().getDecorView(), "Glass") != null);
        row(material, "Glass").performClick();
        waitFor(() -> findText(material.getWindow().getDecorView(), "Cap") != null);
        // Cap is ticked as an extra part, so it comes back as its own row with no material.
        tick(material, "Cap");
        material.findViewById(R.id.doneButton).performClick();
        idle();
        shadowOf(edit).receiveResult(addPackaging, Activity.RESULT_OK, shadowOf(material).getResultIntent());
        waitFor(() -> findText(edit.getWindow().getDecorView(), "Cap") != null);
        row(edit, "Cap").findViewById(R.id.packaging_overflow).performClick();
        // The popup's listener is invoked with the delete item, just as a tap on that item would
        // invoke it.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.delete));
        idle();
        assertNull(findText(edit.getWindow().getDecorView(), "Cap"));
        // The page action button confirms the packaging, and the origins step's add button shows
        // once it is laid out.
        edit.findViewById(R.id.pageActionButton).performClick();
        waitFor(() -> edit.findViewById(R.id.addOriginButton) != null);

        // Origins: tomato from two countries at 40 %, then sugar; tomato raised to 45 %, sugar deleted.
        edit.findViewById(R.id.addOriginButton).performClick();
        Intent first = shadowOf(edit).getNextStartedActivity();
        // Tomato from France and Spain at "40".
        shadowOf(edit).receiveResult(first, Activity.RESULT_OK, fillOrigin(first, "Tomato", "tomato", "40", "France", "Spain"));
        idle();
        // Once one origin is listed, the next one is added through the "Add an ingredient" entry.
        findText(edit.getWindow().getDecorView(), "Add an ingredient").performClick();
        Intent second = shadowOf(edit).getNextStartedActivity();
        shadowOf(edit).receiveResult(second, Activity.RESULT_OK, fillOrigin(second, "Sugar", "sugar", null, "France"));
        waitFor(() -> findText(edit.getWindow().getDecorView(), "Sugar") != null);

        // The row shows the share as a decimal: "40" typed earlier appears as "Tomato (40.0%)".
        row(edit, "Tomato (40.0%)").performClick();
        Intent change = shadowOf(edit).getNextStartedActivity();
        AddFoodOriginActivity tomato = Robolectric.buildActivity(AddFoodOriginActivity.class, change).setup().get();
        ((EditText) tomato.findViewById(R.id.inputPercentageEdit)).setText("45");
        shadowOf(tomato).clickMenuItem(R.id.action_done);
        shadowOf(edit).receiveResult(change, Activity.RESULT_OK, shadowOf(tomato).getResultIntent());
        idle();

        row(edit, "Sugar").performClick();
        Intent remove = shadowOf(edit).getNextStartedActivity();
        AddFoodOriginActivity sugar = Robolectric.buildActivity(AddFoodOriginActivity.class, remove).setup().get();
        // Deleting asks for confirmation first, and the positive button confirms it.
        shadowOf(sugar).clickMenuItem(R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        shadowOf(edit).receiveResult(remove, Activity.RESULT_OK, shadowOf(sugar).getResultIntent());
        waitFor(() -> findText(edit.getWindow().getDecorView(), "Sugar") == null);
        assertNull(findText(edit.getWindow().getDecorView(), "Sugar"));
        assertNotNull(findText(edit.getWindow().getDecorView(), "Tomato (45.0%)"));

        edit.findViewById(R.id.nextButton).performClick();
        // The product's data is polled as text until the save adds the tomato origin.
        waitFor(() -> String.valueOf(FirebaseFirestore.getInstance().document("products/" + id).get().getResult().getData()).contains("tomato"));
        String saved = String.valueOf(FirebaseFirestore.getInstance().document("products/" + id).get().getResult().getData());
        // The saved data holds tomato with FR, ES and 45, the glass bottle, and no cap or sugar,
        // which were removed before saving.
        assertTrue(saved, saved.contains("tomato") && saved.contains("FR") && saved.contains("ES") && saved.contains("45"));
        assertTrue(saved, saved.contains("bottle") && saved.contains("glass") && !saved.contains("cap") && !saved.contains("sugar"));
    }
}
