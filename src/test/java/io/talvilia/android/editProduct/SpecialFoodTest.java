/*
 * Takes a food product through the single-activity flow with EditFlowTest's helpers.
 * toCategoryStep fills the earlier steps and stops at the category list, and the category chosen
 * there decides which fragment comes next; waitForStep waits for that fragment. After the last
 * step each test waits for the thanks screen to start, then reads the product document back from
 * Firestore to check the category and the extraCriterias map. Servers start once through
 * EditFlowTest, and the local store is cleared after each test.
 */
package io.talvilia.android.editProduct;

import static io.talvilia.android.TestViews.findText;
import static io.talvilia.android.TestViews.idle;
import static io.talvilia.android.TestViews.waitFor;
import static io.talvilia.android.editProduct.EditFlowTest.EAN;
import static io.talvilia.android.editProduct.EditFlowTest.clickRow;
import static io.talvilia.android.editProduct.EditFlowTest.product;
import static io.talvilia.android.editProduct.EditFlowTest.toCategoryStep;
import static io.talvilia.android.editProduct.EditFlowTest.type;
import static io.talvilia.android.editProduct.EditFlowTest.waitForStep;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import io.talvilia.android.R;
import io.talvilia.android.editProduct.content.ProductContentFragment;
import io.talvilia.android.editProduct.end.ThanksActivity;
import io.talvilia.android.editProduct.specialFoodDetails.SpecialFoodDetailsFragment;

/**
 * The category chosen changes the food flow's last steps. A salt gets the special-food
 * details step (its type and processing), a chocolate's content step asks the cocoa share.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rGB")
public class SpecialFoodTest {

    /**
     * Reuses EditFlowTest's server start, so both classes run against the same local servers.
     */
    @BeforeClass
    public static void startServers() {
        EditFlowTest.startServers();
    }

    /**
     * Clears the stored product, since every test here writes the document for the same EAN.
     */
    @After
    public void clearStores() {
        FirebaseFirestore.clearLocalStore();
    }

    /** Opens a criterion's row and picks one of the choices in the bottom dialog it shows. */
    private static void choose(EditProductActivity activity, String criterion, String choice) throws InterruptedException {
        // The criterion is opened like a category row. The dialog shows asynchronously, so the
        // wait requires it to be showing and to contain the choice before it is searched.
        clickRow(activity, criterion);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), choice) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // As with list rows, the matched text view is climbed up to the RecyclerView item that
        // takes the click.
        View row = findText(dialog.getWindow().getDecorView(), choice);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        // Waiting for the dialog to close lets the choice take effect before the next criterion or
        // the save button check.
        waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void saltAsksItsSpecialDetailsThenIsSavedWithThem() throws Exception {
        EditProductActivity activity = toCategoryStep("Coarse salt", "Coast", "Sea salt", "0", "0", "0", "0", "0", "0", "0", "98");

        // Condiments is below the fold: once the list shows, it is scrolled down to it.
        waitFor(() -> findText(activity.getWindow().getDecorView(), "Beverages") != null);
        ((RecyclerView) activity.findViewById(R.id.recycler_view_1)).scrollToPosition(3);
        clickRow(activity, "Condiments");
        clickRow(activity, "Salt");

        // The salt category leads to the special details step, whose save button starts disabled.
        Fragment details = waitForStep(activity, SpecialFoodDetailsFragment.class);
        View save = details.requireView().findViewById(R.id.special_details_save_btn);
        assertFalse(save.isEnabled());
        choose(activity, activity.getString(R.string.spec_food_edit_salt_type), activity.getString(R.string.spec_food_salt_sea_salt_title));
        choose(activity, activity.getString(R.string.spec_food_edit_salt_transformation), activity.getString(R.string.spec_food_edit_salt_transformation_unrefined));
        // Only with both the salt type and its processing chosen is the button enabled.
        assertTrue(save.isEnabled());
        save.performClick();

        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ThanksActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        DocumentSnapshot saved = product(EAN).get().getResult();
        assertEquals("Coarse salt", saved.getString("name"));
        assertEquals("salt", saved.getString("category"));
        // The choices shown by their titles are stored as short codes: sea salt as "sea",
        // unrefined as "raw".
        Map<?, ?> criteria = (Map<?, ?>) saved.get("extraCriterias");
        assertEquals("sea", criteria.get("saltType"));
        assertEquals("raw", criteria.get("transformation"));
    }

    /** A lone decimal point is no share: the content step stays open with Next off, instead of crashing. */
    @Test
    public void contentStepTakesALoneDecimalPointAsNoShare() throws Exception {
        EditProductActivity activity = toCategoryStep("Milk chocolate", "Coast", "Sugar, cocoa butter, milk", "540", "30", "18", "58", "55", "2", "7", "0.2");
        clickRow(activity, "Sweet snacks");
        clickRow(activity, "Chocolate bars");

        Fragment content = waitForStep(activity, ProductContentFragment.class);
        type(content, R.id.percentageInput, ".");
        // idle lets the input's listeners run before Next is checked.
        idle();
        assertFalse(content.requireView().findViewById(R.id.nextButton).isEnabled());
    }

    /** Unlike a fruit share (kept in the nutrition facts), the cocoa share is sent as an extra criterion. */
    @Test
    public void chocolateContentStepAsksAndSavesTheCocoaShare() throws Exception {
        EditProductActivity activity = toCategoryStep("Dark chocolate", "Coast", "Cocoa mass, sugar, cocoa butter", "560", "40", "24", "30", "25", "11", "8", "0.02");

        clickRow(activity, "Sweet snacks");
        clickRow(activity, "Chocolate bars");

        Fragment content = waitForStep(activity, ProductContentFragment.class);
        // The content step's question is the cocoa one for a chocolate bar category.
        assertEquals(activity.getString(R.string.cacao_percent_ask),
                ((TextView) content.requireView().findViewById(R.id.percentageQuestion)).getText().toString());
        type(content, R.id.percentageInput, "72");
        idle();
        content.requireView().findViewById(R.id.nextButton).performClick();

        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ThanksActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        DocumentSnapshot saved = product(EAN).get().getResult();
        assertEquals("chocolate-bar", saved.getString("category"));
        // Read through Number.longValue, so the typed 72 compares as 72 whether it was stored as a
        // whole or a decimal number.
        assertEquals(72L, ((Number) ((Map<?, ?>) saved.get("extraCriterias")).get("cacao")).longValue());
    }
}
