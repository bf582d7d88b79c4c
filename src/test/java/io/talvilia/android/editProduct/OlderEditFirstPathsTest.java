/*
 * Drives Robolectric screens by hand, one after another. The started helper takes each step's
 * Intent from the previous activity's shadow, and that Intent builds the next screen with
 * Robolectric.buildActivity. The product and the caller argument sit in the NavigationManager
 * singleton, so each test resets it and sets them before the first screen is built. Local servers
 * start once per class, a camera app is installed before each test, and the local Firestore store
 * is cleared after each one. When the flow ends, the product document is read back from Firestore
 * and its fields are compared with what was typed.
 */
package io.talvilia.android.editProduct;

import static io.talvilia.android.TestViews.findText;
import static io.talvilia.android.TestViews.idle;
import static io.talvilia.android.TestViews.installCameraApp;
import static io.talvilia.android.TestViews.takePhoto;
import static io.talvilia.android.TestViews.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import dagger.hilt.android.EntryPointAccessors;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import io.talvilia.android.Model.CosmeticProduct;
import io.talvilia.android.Model.FoodProduct;
import io.talvilia.android.Model.UnknownProduct;
import io.talvilia.android.R;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.Tools;
import io.talvilia.android.editProduct.deprecaded.EditProductManagerEntryPoint;
import io.talvilia.android.editProduct.food.EditFoodNutritionActivity;
import io.talvilia.android.editProduct.infos.SelectBrandActivity;

/**
 * Products through the older screens from EditFirstActivity, each screen's own buttons leading to the
 * next, up to the save (EditProductManager), which stores what was typed on the backend stand-in before
 * the thanks screen: a new food product through its nutrition and photo steps, and a known cosmetic
 * through the ingredient check.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderEditFirstPathsTest {

    /**
     * Barcode of the new food product. Its document key is Tools.encodeNumbers of
     * Tools.getProductKey() and this value, and the same key is built again to read the saved
     * document back.
     */
    private static final String EAN = "3000000000048";

    /**
     * Runs once before any test of the class, so all three tests share the same local servers.
     */
    @BeforeClass
    public static void startServers() {
        stubs.server.LocalServers.start();
    }

    /**
     * The photo steps start a camera capture, so a camera app is installed before each test.
     */
    @Before
    public void installCamera() {
        installCameraApp();
    }

    /**
     * Clears what a test stored, so the cosmetic document written by one test is not seen by the
     * next.
     */
    @After
    public void clearStore() {
        FirebaseFirestore.clearLocalStore();
    }

    /** The one screen a step started. */
    private static Intent started(Activity step) {
        // getNextStartedActivity removes the intent it returns, so a second call yields any
        // further start; null there proves the step started exactly one screen.
        Intent next = shadowOf(step).getNextStartedActivity();
        assertNull("one screen at each step", shadowOf(step).getNextStartedActivity());
        return next;
    }

    /**
     * android.R.id.button1 is the latest dialog's positive button, and idle lets the main looper
     * run the click's effects before the test goes on.
     */
    private static void clickPositive() {
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
    }

    /** The camera app writes a shot, the crop screen keeps it, the screen uploads it. */
    private static void shoot(Activity screen) throws Exception {
        takePhoto(screen);
        // Upload progress keeps a dialog showing, so waiting until the latest dialog is hidden
        // keeps the next click from racing the upload.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static void clickRow(Activity activity, String text) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        // List rows may be filled after the screen is built, so the text is waited for before it
        // is looked up.
        waitFor(() -> findText(root, text) != null);
        // The match may be a text view nested inside the row; climbing parents until one's parent
        // is the RecyclerView reaches the item view that takes the click.
        View row = findText(root, text);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        idle();
    }

    /** EditFirstActivity with the name typed, a front photo and a brand typed on "other brand", then Next. */
    private static Activity nameBrandAndPhoto(String name, String brand) throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the fields are filled.
        Activity first = Robolectric.buildActivity(EditFirstActivity.class).setup().get();
        ((TextView) first.findViewById(R.id.product_name)).setText(name);
        first.findViewById(R.id.add_photo_button).performClick();
        shoot(first);
        // Tapping the brand field starts SelectBrandActivity; that intent is kept so the result
        // can be delivered back against the same request.
        first.findViewById(R.id.product_brand).performClick();
        Intent brandRequest = started(first);
        Activity brands = Robolectric.buildActivity(SelectBrandActivity.class, brandRequest).setup().get();
        // The other-brand entry opens a dialog with a free-text field, whose positive button
        // confirms the typed brand.
        brands.findViewById(R.id.tv_other_brand).performClick();
        idle();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edit_text)).setText(brand);
        clickPositive();
        // Hand-built activities do not pass results to each other, so the brand screen's result
        // code and intent are handed to the first screen here.
        shadowOf(first).receiveResult(brandRequest, shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());
        // Next is clicked only after the brand result has arrived, so name, photo and brand are
        // all set when the screen moves on.
        first.findViewById(R.id.button_next).performClick();
        return first;
    }

    @Test
    public void newFoodProductIsStoredWithWhatWasTypedThenThanked() throws Exception {
        // A blank UnknownProduct with the encoded key, converted to FoodProduct, gives a food
        // product with nothing known yet.
        FoodProduct product = (FoodProduct) new UnknownProduct(Tools.encodeNumbers(Tools.getProductKey(), EAN)).convertTo(FoodProduct.class);
        NavigationManager.getInstance().reset();
        // The "add" caller decides the wording of the nutrition photo dialog checked below.
        NavigationManager.getInstance().withProduct(product).putString("ARG_CALLER", "add");

        Activity first = nameBrandAndPhoto("Corn flakes", "Morning");

        // The category list has two levels, parent row then child row; the child picked here is
        // stored as "biscuit".
        Activity category = Robolectric.buildActivity(EditCategoryActivity.class, started(first)).setup().get();
        clickRow(category, "Sweet snacks");
        clickRow(category, "Biscuits");

        Activity nutrition = Robolectric.buildActivity(EditFoodNutritionActivity.class, started(category)).setup().get();
        // The ids and values are paired by index, so Calories gets 380 and Sel gets 1.1; the two
        // arrays must stay the same length.
        int[] ids = {R.id.Calories, R.id.Matières_grasses_, R.id.Acides_gras_saturés_, R.id.Glucides, R.id.Sucres, R.id.Fibres_alimentaires_, R.id.Protéines_, R.id.Sel};
        String[] values = {"380", "1", "0.2", "84", "8", "3", "7", "1.1"};
        for (int i = 0; i < ids.length; i++) ((TextView) nutrition.findViewById(ids[i])).setText(values[i]);
        nutrition.findViewById(R.id.switch_fruits).performClick();
        // Next without a nutrition photo shows a dialog instead of moving on.
        nutrition.findViewById(R.id.button_next).performClick();
        idle();
        // The brand selection left the flow's own caller in place: the add's wording.
        assertEquals(nutrition.getString(R.string.add_product_nutritional_chart_picture_required),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        clickPositive();
        // The first positive click dismissed the requirement dialog; the photo button then shows
        // another dialog, and its positive button leads to the shot.
        nutrition.findViewById(R.id.add_photo_button).performClick();
        clickPositive();
        shoot(nutrition);
        nutrition.findViewById(R.id.button_next).performClick();
        idle();

        Activity before = Robolectric.buildActivity(EditBeforePhotoActivity.class, started(nutrition)).setup().get();
        before.findViewById(R.id.take_picture_button).performClick();
        clickPositive();
        shoot(before);

        // The ingredient text is stored before the check screen is built, so the ingredientsList
        // assertion below has this exact text to match.
        EditFlowTest.storeIngredientText(EAN, "Maize 90%, sugar, salt");
        Activity check = Robolectric.buildActivity(EditCheckPhotoActivity.class, started(before)).setup().get();
        check.findViewById(R.id.yes_button).performClick();
        // The save runs asynchronously. peek leaves the intent queued, so started can still take
        // it and check that no second screen followed.
        waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);

        // The ingredient text comes from the OCR stand-in, so the photo check's OCR client reached it;
        // the save stores what was typed, then the thanks screen follows.
        assertEquals(EditThankYouActivity.class.getName(), started(check).getComponent().getClassName());
        // The document is read only after the thanks screen was started.
        DocumentSnapshot stored = FirebaseFirestore.getInstance().document("products/" + Tools.encodeNumbers(Tools.getProductKey(), EAN)).get().getResult();
        assertEquals("Maize 90%, sugar, salt", stored.getString("ingredientsList"));
        assertEquals("Corn flakes", stored.getString("name"));
        assertEquals("Morning", stored.getString("brand"));
        assertEquals("biscuit", stored.getString("category"));
        // A stored number may come back as Long or Double; Number.doubleValue with a 0.01
        // tolerance compares 380 either way.
        assertEquals(380.0, ((Number) ((Map<?, ?>) stored.get("nutritionFacts")).get("calories")).doubleValue(), 0.01);
        assertNotNull(((Map<?, ?>) stored.get("photo")).get("path"));
    }

    @Test
    public void cosmeticWithIngredientsIsCompletedThenThanked() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // This barcode differs from EAN, so the cosmetic document is separate from the food
        // test's.
        DocumentReference stored = FirebaseFirestore.getInstance().document("products/" + Tools.encodeNumbers(Tools.getProductKey(), "3560070000611"));
        Map<String, Object> known = new HashMap<>();
        known.put("type", "cosmetic");
        known.put("ingredientsList", Arrays.asList(ingredient("aqua", "Aqua"), ingredient("glycerin", "Glycerin")));
        stored.set(known);
        // The product is built from the stored document by the repository obtained through the
        // Hilt entry point.
        CosmeticProduct product = (CosmeticProduct) EntryPointAccessors.fromApplication(app, EditProductManagerEntryPoint.class)
                .productRepository().toProduct(stored.get().getResult());
        // The ingredients are filled in after toProduct returns, so the flow starts only once they
        // are there.
        waitFor(() -> !product.getIngredients().isEmpty());
        NavigationManager.getInstance().reset();
        NavigationManager.getInstance().withProduct(product).putString("ARG_CALLER", "complete");

        Activity first = nameBrandAndPhoto("Mild shampoo", "Millbrook");

        Activity category = Robolectric.buildActivity(EditCategoryActivity.class, started(first)).setup().get();
        clickRow(category, "Hair care");
        clickRow(category, "Shampoos");

        // With ingredients already known, the category step leads straight to the ingredient
        // check, with no nutrition or photo steps.
        Activity check = Robolectric.buildActivity(EditCheckIngredientsActivity.class, started(category)).setup().get();
        check.findViewById(R.id.yes_button).performClick();
        waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);

        assertEquals(EditThankYouActivity.class.getName(), started(check).getComponent().getClassName());
        DocumentSnapshot saved = stored.get().getResult();
        assertEquals("Mild shampoo", saved.getString("name"));
        assertEquals("Millbrook", saved.getString("brand"));
        assertEquals("shampoo", saved.getString("category"));
        // The whole list is compared, so the save must keep the seeded entries unchanged and in
        // order.
        assertEquals(Arrays.asList(ingredient("aqua", "Aqua"), ingredient("glycerin", "Glycerin")), saved.get("ingredientsList"));
    }

    @Test
    public void backLeavesTheFirstScreen() {
        FoodProduct product = (FoodProduct) new UnknownProduct(Tools.encodeNumbers(Tools.getProductKey(), EAN)).convertTo(FoodProduct.class);
        NavigationManager.getInstance().reset();
        NavigationManager.getInstance().withProduct(product).putString("ARG_CALLER", "add");
        // Only the first screen is built, so back finishes that screen itself.
        Activity first = Robolectric.buildActivity(EditFirstActivity.class).setup().get();

        first.onBackPressed();

        assertTrue(first.isFinishing());
    }

    /**
     * Builds an ingredient entry in the id/text shape used both to seed the document and to
     * compare the saved list; HashMap equality ignores key order.
     */
    private static Map<String, String> ingredient(String id, String text) {
        Map<String, String> ingredient = new HashMap<>();
        ingredient.put("id", id);
        ingredient.put("text", text);
        return ingredient;
    }
}
