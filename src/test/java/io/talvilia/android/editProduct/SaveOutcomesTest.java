package io.talvilia.android.editProduct;

import static io.talvilia.android.TestViews.idle;
import static io.talvilia.android.TestViews.waitFor;
import static io.talvilia.android.editProduct.EditFlowTest.EAN;
import static io.talvilia.android.editProduct.EditFlowTest.clickRow;
import static io.talvilia.android.editProduct.EditFlowTest.startFoodFlow;
import static io.talvilia.android.editProduct.EditFlowTest.takeAndCheck;
import static io.talvilia.android.editProduct.EditFlowTest.type;
import static io.talvilia.android.editProduct.EditFlowTest.waitForStep;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.LocalAuthAccounts;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import io.talvilia.android.R;
import io.talvilia.android.Tools.Tools;
import io.talvilia.android.editProduct.category.GuessCategoryFragment;
import io.talvilia.android.editProduct.end.ThanksUngradedActivity;
import io.talvilia.android.editProduct.infos.ProductInfoFragment;
import io.talvilia.android.editProduct.ingredients.IngredientsPictureFragment;
import io.talvilia.android.editProduct.nutritionFacts.NutritionFactsFragment;
import io.talvilia.android.editProduct.nutritionFacts.NutritionFactsPicFragment;
import io.talvilia.android.editProduct.picture.ProductPictureFragment;

/**
 * Issue 12: how a save ends. Choosing honey ends the flow with a save at once, on the ungraded thanks
 * screen; a save the backend refuses (the product got locked) or that cannot be sent (signed out)
 * shows the save-error message and starts no thanks screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rGB")
public class SaveOutcomesTest {

    @BeforeClass
    public static void startServers() {
        EditFlowTest.startServers();
    }

    @After
    public void clearStores() {
        FirebaseFirestore.clearLocalStore();
    }

    private static DocumentReference product() {
        return FirebaseFirestore.getInstance().document("products/" + Tools.encodeNumbers(Tools.getProductKey(), EAN));
    }

    /** Name, pictures, values and the ingredient picture of a new food product, up to the category picker. */
    private static EditProductActivity toCategoryStep() throws Exception {
        EditProductActivity activity = startFoodFlow();
        Fragment info = waitForStep(activity, ProductInfoFragment.class);
        type(info, R.id.product_name, "Acacia honey");
        ProductInfoFragment.onBrandActivityResult((ProductInfoFragment) info,
                new ActivityResult(Activity.RESULT_OK, new Intent().putExtra("name", "Hive")));
        idle();
        info.requireView().findViewById(R.id.edit_product_submit).performClick();
        takeAndCheck(activity, ProductPictureFragment.class);
        takeAndCheck(activity, NutritionFactsPicFragment.class);
        Fragment values = waitForStep(activity, NutritionFactsFragment.class);
        for (int id : new int[] {R.id.calories, R.id.fat, R.id.saturated_fat, R.id.carbohydrates, R.id.sugars, R.id.fiber, R.id.proteins, R.id.salt}) {
            type(values, id, "1");
        }
        values.requireView().findViewById(R.id.validateButton).performClick();
        java.util.Map<String, Object> text = new java.util.HashMap<>();
        text.put("ingredientsList", "Acacia honey 100%");
        text.put("language", "en");
        product().set(text, SetOptions.merge());
        takeAndCheck(activity, IngredientsPictureFragment.class);
        waitForStep(activity, GuessCategoryFragment.class);
        return activity;
    }

    /** Honey is not graded: picking it saves at once, and the thanks screen for ungraded products says why. */
    @Test
    public void honeyIsSavedUngradedThenThankedWithoutGrade() throws Exception {
        EditProductActivity activity = toCategoryStep();

        clickRow(activity, "Sweet snacks");
        clickRow(activity, "Honey");

        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThanksUngradedActivity.class.getName(), next.getComponent().getClassName());
        DocumentSnapshot saved = product().get().getResult();
        assertEquals("Acacia honey", saved.getString("name"));
        assertEquals("honey", saved.getString("category"));
        assertEquals("honey", saved.getString("gradeForbiddenReason"));
        assertNull(saved.get("nutritionFacts"));
        ThanksUngradedActivity thanks = Robolectric.buildActivity(ThanksUngradedActivity.class, next).setup().get();
        assertEquals(thanks.getString(R.string.category_not_graded_desc_honey),
                ((TextView) thanks.findViewById(R.id.description)).getText().toString());
    }

    /** The message of the dialog on screen (the progress dialog has none), once one shows. */
    private static String saveErrorMessage() throws InterruptedException {
        waitFor(() -> !shownMessage().isEmpty());
        return shownMessage();
    }

    private static String shownMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog instanceof AlertDialog && dialog.isShowing() ? dialog.findViewById(android.R.id.message) : null;
        return message == null ? "" : message.getText().toString();
    }

    /** A product locked on the backend while it was being edited: the backend refuses the save. */
    @Test
    public void saveOfALockedProductIsRefusedWithTheLockedMessage() throws Exception {
        EditProductActivity activity = toCategoryStep();
        product().set(Collections.singletonMap("locked", true), SetOptions.merge());

        clickRow(activity, "Sweet snacks");
        clickRow(activity, "Honey");

        assertEquals(activity.getString(R.string.err_saving_product_locked), saveErrorMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(product().get().getResult().contains("name"));
    }

    /** Signed out before the end: there is no ID token to save with, so the generic save error shows. */
    @Test
    public void saveWithoutSignedInUserShowsTheSaveError() throws Exception {
        EditProductActivity activity = toCategoryStep();
        FirebaseAuth.getInstance().signOut();
        try {
            clickRow(activity, "Sweet snacks");
            clickRow(activity, "Honey");

            assertEquals(activity.getString(R.string.err_saving_product), saveErrorMessage());
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(product().get().getResult().contains("name"));
        } finally {
            FirebaseAuth.getInstance().signInWithCustomToken(LocalAuthAccounts.createCustomToken(LocalAuthAccounts.DEFAULT_UID));
        }
    }
}
