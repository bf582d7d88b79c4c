/*
 * Adds a cosmetic product from an unknown barcode and checks every field the flow saves. The test
 * reaches the product type screen through EditFlowTest's scan helper and picks the cosmetic card.
 * It then drives each step of the edit activity in turn: the infos form and its usage dialog, the
 * category list, and the front photo. The ingredient step follows, whose shape dialog, camera and
 * check run inside the ingredients fragment's own child container. Finally it reads the saved
 * document and matches each value to what was entered.
 */
package io.talvilia.android.editProduct;

import static io.talvilia.android.TestViews.idle;
import static io.talvilia.android.TestViews.waitFor;
import static io.talvilia.android.editProduct.EditFlowTest.chooseType;
import static io.talvilia.android.editProduct.EditFlowTest.clickRow;
import static io.talvilia.android.editProduct.EditFlowTest.openProductTypeFromScan;
import static io.talvilia.android.editProduct.EditFlowTest.picture;
import static io.talvilia.android.editProduct.EditFlowTest.prefs;
import static io.talvilia.android.editProduct.EditFlowTest.takeAndCheck;
import static io.talvilia.android.editProduct.EditFlowTest.type;
import static io.talvilia.android.editProduct.EditFlowTest.waitForStep;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.ListView;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.talvilia.android.R;
import io.talvilia.android.editProduct.camera.CameraXFragment;
import io.talvilia.android.editProduct.camera.PictureCheckFragment;
import io.talvilia.android.editProduct.category.GuessCategoryFragment;
import io.talvilia.android.editProduct.end.ThanksActivity;
import io.talvilia.android.editProduct.infos.ProductInfoFragment;
import io.talvilia.android.editProduct.ingredients.CosmeticIngredientsFragment;
import io.talvilia.android.editProduct.ingredients.CosmeticIngredientsPictureCheckFragment;
import io.talvilia.android.editProduct.ingredients.CosmeticIngredientsPictureFragment;
import io.talvilia.android.editProduct.picture.ProductPictureFragment;
import io.talvilia.android.editProduct.type.ProductTypeActivity;

/**
 * Adding a cosmetic. An unknown barcode scanned from the home screen, "cosmetic" on the product
 * type screen, then the cosmetic steps: infos (name, brand, organic, usage), category, front photo and the
 * ingredient photo, saved and thanked.
 */
@RunWith(RobolectricTestRunner.class)
public class CosmeticFlowTest {

    @BeforeClass
    public static void startServers() {
        // Reuses the add flow's servers, started once for the class.
        EditFlowTest.startServers();
    }

    @After
    public void clearStores() {
        // Clearing the local store after the test keeps this product's document out of later
        // tests.
        FirebaseFirestore.clearLocalStore();
    }

    @Test
    public void cosmeticProductIsAddedThenThanked() throws Exception {
        // With the disclaimer marked as shown, choosing a type starts the edit activity at once.
        prefs().edit().putBoolean("DISCLAIMER_SHOWN", true).commit();
        ProductTypeActivity typeScreen = openProductTypeFromScan();
        // Position 1 of the type list is the cosmetic card.
        chooseType(typeScreen, 1);
        Intent edit = shadowOf(typeScreen).getNextStartedActivity();
        assertEquals(EditProductActivity.class.getName(), edit.getComponent().getClassName());
        EditProductActivity activity = Robolectric.buildActivity(EditProductActivity.class, edit).setup().get();

        Fragment info = waitForStep(activity, ProductInfoFragment.class);
        type(info, R.id.product_name, "Rose face cream");
        // Hands a RESULT_OK result with a name extra straight to the fragment, so the brand
        // becomes Petals without opening the brand picker.
        ProductInfoFragment.onBrandActivityResult((ProductInfoFragment) info,
                new ActivityResult(Activity.RESULT_OK, new Intent().putExtra("name", "Petals")));
        ((CompoundButton) info.requireView().findViewById(R.id.switch_bio)).setChecked(true);
        // Opening the usage row shows an AlertDialog, and idle() lets it appear before
        // ShadowDialog fetches the latest dialog.
        info.requireView().findViewById(R.id.product_gender_container).performClick();
        idle();
        // The usage dialog's third choice: women.
        ListView usages = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 2 with id 2 selects the third entry, and the saved gender F is expected from
        // it.
        usages.performItemClick(null, 2, 2);
        idle();
        // Submitting the infos moves the flow to the category step.
        info.requireView().findViewById(R.id.edit_product_submit).performClick();

        // No category is suggested: the picker lists the cosmetics ones, a node opens its children.
        waitForStep(activity, GuessCategoryFragment.class);
        // Face care is a node that opens its children, and Face creams is the leaf, expected to be
        // stored as face-cream.
        clickRow(activity, "Face care");
        clickRow(activity, "Face creams");

        // The front photo is taken and checked the same way as the food flow's pictures.
        takeAndCheck(activity, ProductPictureFragment.class);

        // The ingredient photo: the packaging is flat, one photo; the OCR stand-in reads back the stored text.
        EditFlowTest.storeIngredientText(EditFlowTest.EAN, "Aqua, glycerin, rosa damascena flower water");
        // Once the ingredients step is showing, its packaging-shape dialog is the latest dialog,
        // which the next line relies on.
        CosmeticIngredientsFragment ingredients = (CosmeticIngredientsFragment) waitForStep(activity, CosmeticIngredientsFragment.class);
        Dialog shape = ShadowDialog.getLatestDialog();
        // The first radio container is the flat choice, and the dialog's button then confirms it.
        shape.findViewById(R.id.picture_radio_container_1).performClick();
        shape.findViewById(R.id.button).performClick();
        idle();
        // The camera and check screens are child fragments inside the ingredients step, not steps
        // of the activity, so takeAndCheck cannot reach them; this supplier reads the current
        // inner fragment on every call.
        java.util.function.Supplier<Fragment> inner = () -> ingredients.getChildFragmentManager().findFragmentById(R.id.fragment_inner_container);
        // Each wait also requires the inner fragment's view, so the capture and the click find
        // their fragment ready.
        waitFor(() -> inner.get() instanceof CosmeticIngredientsPictureFragment && inner.get().getView() != null);
        ((CameraXFragment) inner.get()).onPictureCaptured(picture());
        waitFor(() -> inner.get() instanceof CosmeticIngredientsPictureCheckFragment && inner.get().getView() != null);
        ((PictureCheckFragment) inner.get()).requireView().findViewById(R.id.resetAreaButton).performClick();

        // Sending the crop on ends the flow; peek leaves the intent queued for
        // getNextStartedActivity on the next line.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent thanks = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThanksActivity.class.getName(), thanks.getComponent().getClassName());
        // The document is read back at EditFlowTest's EAN path, because the scan helper scanned
        // that barcode.
        DocumentSnapshot saved = EditFlowTest.product(EditFlowTest.EAN).get().getResult();
        assertTrue(saved.exists());
        assertEquals("cosmetic", saved.getString("type"));
        assertEquals("Rose face cream", saved.getString("name"));
        assertEquals("Petals", saved.getString("brand"));
        // Each assertion matches an entered value: the bio switch as true, the third usage choice
        // as F, and the chosen leaf as face-cream.
        assertEquals(Boolean.TRUE, saved.getBoolean("bio"));
        assertEquals("F", saved.getString("gender"));
        assertEquals("face-cream", saved.getString("category"));
        assertNotNull(((java.util.Map<?, ?>) saved.get("photo")).get("path"));
    }
}
