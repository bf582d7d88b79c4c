/*
 * Starts the edit flow for a product that already has a Firestore document, then checks that only
 * the missing steps are asked and that the new nutrition values are saved. homeWithScanned writes
 * the product and a scan log entry before the home screen is built, so the product's row can be
 * clicked in the history. Each test then follows the started intents screen by screen, building
 * each next activity from the intent the previous one started. giveNutritionFacts and
 * assertSavedWithNewValues serve both flows, and the servers and step helpers come from
 * EditFlowTest.
 */
package io.talvilia.android.editProduct;

import static io.talvilia.android.TestViews.idle;
import static io.talvilia.android.TestViews.waitFor;
import static io.talvilia.android.editProduct.EditFlowTest.clickRow;
import static io.talvilia.android.editProduct.EditFlowTest.prefs;
import static io.talvilia.android.editProduct.EditFlowTest.takeAndCheck;
import static io.talvilia.android.editProduct.EditFlowTest.type;
import static io.talvilia.android.editProduct.EditFlowTest.waitForStep;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import app.nutrition.NutritionFacts;
import io.talvilia.android.Help.help.HelpActivity;
import io.talvilia.android.Help.helpproductissue.HelpProductIssueActivity;
import io.talvilia.android.Main.MainActivity;
import io.talvilia.android.Model.FoodProduct;
import io.talvilia.android.ProductDetails.ProductDetailActivity;
import io.talvilia.android.ProductDetails.UngradedProductActivity;
import io.talvilia.android.R;
import io.talvilia.android.Tools.Tools;
import io.talvilia.android.editProduct.content.ProductContentFragment;
import io.talvilia.android.editProduct.end.ThanksActivity;
import io.talvilia.android.editProduct.end.ThanksUngradedActivity;
import io.talvilia.android.editProduct.ingredients.IngredientsPictureFragment;
import io.talvilia.android.editProduct.nutritionFacts.NutritionFactsFragment;
import io.talvilia.android.editProduct.nutritionFacts.NutritionFactsPicFragment;

/**
 * Completing a product the backend already holds. From the home screen's scan history,
 * the ungraded product's screen starts the edit flow for its missing information only; the
 * product help's issue list starts it for the chosen issue only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rGB-h2000dp")
public class CompleteProductTest {

    /**
     * This barcode differs from EditFlowTest's, so this product's document path differs from the
     * one the add flow writes.
     */
    static final String EAN = "3000000000031";

    @BeforeClass
    public static void startServers() {
        // Reuses the add flow's server start-up, once for the class.
        EditFlowTest.startServers();
    }

    @After
    public void clearStores() {
        // Clears the local Firestore data after each test, so one test's product and scan log
        // entry never show on the other test's home screen.
        FirebaseFirestore.clearLocalStore();
    }

    private static String productPath() {
        // Builds the same encoded path as EditFlowTest.product, so the document written here is
        // the one the edit flow loads and saves back.
        return "products/" + Tools.encodeNumbers(Tools.getProductKey(), EAN);
    }

    /** A food product in the user's scan history; the home screen opens on it. */
    private static MainActivity homeWithScanned(long grade) {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> photo = new HashMap<>();
        photo.put("path", productPath() + "/front.jpg");
        Map<String, Object> doc = new HashMap<>();
        doc.put("type", "food");
        doc.put("name", "Oat biscuits");
        doc.put("brand", "Millbrook");
        // Both grades appear in these tests: -1 is asserted to open the ungraded product screen,
        // and with 72 the other test builds the detail screen from the started intent.
        doc.put("grade", grade);
        // Only a photo path is stored, under the product's own path; no nutrition facts or
        // ingredients fields are written.
        doc.put("photo", photo);
        db.document(productPath()).set(doc);
        // The scan log entry points at this document, so clickRow can find the product by its name
        // on the home screen.
        EditFlowTest.putInHistory(db.document(productPath()));
        // Both flags are committed before MainActivity is built, so the stored values are already
        // in place when it starts.
        prefs().edit().putBoolean("ONBOARDING", true).putBoolean("DISCLAIMER_SHOWN", true).commit();
        shadowOf((android.app.Application) androidx.test.core.app.ApplicationProvider.getApplicationContext())
                .grantPermissions(android.Manifest.permission.CAMERA);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The nutrition facts picture, its check and the values of the table. */
    private static void giveNutritionFacts(EditProductActivity activity) throws Exception {
        // The picture is taken and checked before the values step appears, and waitForStep returns
        // that step only once its view exists.
        takeAndCheck(activity, NutritionFactsPicFragment.class);
        Fragment values = waitForStep(activity, NutritionFactsFragment.class);
        // Calories of 450 is the figure assertSavedWithNewValues looks for; the other entries fill
        // the rest of the table.
        type(values, R.id.calories, "450");
        type(values, R.id.fat, "18");
        type(values, R.id.saturated_fat, "7");
        type(values, R.id.carbohydrates, "62");
        type(values, R.id.sugars, "21");
        type(values, R.id.fiber, "6");
        type(values, R.id.proteins, "8");
        type(values, R.id.salt, "0.9");
        // Validating the table moves the flow on, and each caller then waits for whatever step or
        // screen comes next.
        values.requireView().findViewById(R.id.validateButton).performClick();
    }

    private static void assertSavedWithNewValues() {
        // Reads the document back after the flow has ended, from the same path the flow saved to.
        DocumentSnapshot saved = FirebaseFirestore.getInstance().document(productPath()).get().getResult();
        // Name and brand must come through the save unchanged, and calories must now be 450 within
        // 0.01.
        assertEquals("Oat biscuits", saved.getString("name"));
        assertEquals("Millbrook", saved.getString("brand"));
        assertEquals(450.0, ((Number) ((Map<?, ?>) saved.get("nutritionFacts")).get("calories")).doubleValue(), 0.01);
    }

    /** A US table with the sugar left blank and added sugar filled is refused, not a crash. */
    @Test
    public void blankSugarWithAddedSugarIsRefused() {
        // Both an empty string and a null appear among the arguments, so the verifier meets blank
        // and missing values in the same US table.
        NutritionFacts facts = new NutritionFacts("200", "5", "2", "30", "", null, "5", "0.3", "100", null, null, "5");
        // The call must return false; if it threw an exception, the test would fail instead of
        // passing.
        assertFalse(new NutritionFacts.Verifier(FoodProduct.NutritionFactsType.US, facts, false, false).validate(null, null));
    }

    /** Named, branded and pictured, but without nutrition facts or ingredients: not graded (-1). */
    @Test
    public void incompleteProductIsCompletedThenThanked() throws Exception {
        MainActivity main = homeWithScanned(-1L);
        clickRow(main, "Oat biscuits");
        // Takes the intent the history row started, so it can be checked and then used to build
        // the ungraded screen.
        Intent ungraded = shadowOf(main).getNextStartedActivity();
        assertEquals(UngradedProductActivity.class.getName(), ungraded.getComponent().getClassName());
        UngradedProductActivity details = Robolectric.buildActivity(UngradedProductActivity.class, ungraded).setup().get();
        details.findViewById(R.id.addProductButton).performClick();
        // Waits on peek, which leaves the intent queued, until the add button's work has started
        // the next screen; getNextStartedActivity then takes that intent.
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent edit = shadowOf(details).getNextStartedActivity();
        assertEquals(EditProductActivity.class.getName(), edit.getComponent().getClassName());
        // The edit activity is built from the exact intent the ungraded screen sent, with whatever
        // extras it carries.
        EditProductActivity activity = Robolectric.buildActivity(EditProductActivity.class, edit).setup().get();

        // Name and brand are known: the flow opens on the nutrition facts picture.
        giveNutritionFacts(activity);

        // The OCR stand-in reads back the ingredient text stored for the product.
        EditFlowTest.storeIngredientText(EAN, "Oat flakes 60%, sugar, butter");
        takeAndCheck(activity, IngredientsPictureFragment.class);
        Fragment content = waitForStep(activity, ProductContentFragment.class);
        // A percentage of 0 is typed, and idle() settles the views before next is clicked.
        type(content, R.id.percentageInput, "0");
        idle();
        content.requireView().findViewById(R.id.nextButton).performClick();

        // The stand-in backend grades nothing: the product stays ungraded and its thanks screen opens.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent thanks = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThanksUngradedActivity.class.getName(), thanks.getComponent().getClassName());
        // Builds the thanks screen only to check that it starts from that intent without failing.
        Robolectric.buildActivity(ThanksUngradedActivity.class, thanks).setup();
        assertSavedWithNewValues();
    }

    /** A graded product's help: the issue chosen (its nutrition facts) is the only thing asked. */
    @Test
    public void helpProductIssueAsksOnlyForTheChosenIssue() throws Exception {
        MainActivity main = homeWithScanned(72L);
        clickRow(main, "Oat biscuits");
        Activity detail = Robolectric.buildActivity(ProductDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Lets the detail screen finish its pending work before its edit menu item is clicked.
        idle();
        // On the detail screen, the edit action starts the help screen rather than the edit flow.
        shadowOf(detail).clickMenuItem(R.id.action_edit);
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // Matches the help row by its localized text, so the string resource must equal what the
        // row shows.
        clickRow(help, help.getString(R.string.help_product_issue));
        Intent next = shadowOf(help).getNextStartedActivity();
        assertEquals(HelpProductIssueActivity.class.getName(), next.getComponent().getClassName());
        HelpProductIssueActivity issue = Robolectric.buildActivity(HelpProductIssueActivity.class, next).setup().get();
        ((CompoundButton) issue.findViewById(R.id.check_product_details)).setChecked(true);
        // With check_product_details ticked, next starts the edit flow for that issue alone.
        issue.findViewById(R.id.button_next).performClick();
        waitFor(() -> shadowOf(issue).peekNextStartedActivity() != null);
        Intent edit = shadowOf(issue).getNextStartedActivity();
        assertEquals(EditProductActivity.class.getName(), edit.getComponent().getClassName());
        EditProductActivity activity = Robolectric.buildActivity(EditProductActivity.class, edit).setup().get();

        giveNutritionFacts(activity);

        // No ingredients, category or content step: the values end the flow.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // This flow must end on the plain thanks screen, not the ungraded one.
        assertEquals(ThanksActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertSavedWithNewValues();
    }
}
