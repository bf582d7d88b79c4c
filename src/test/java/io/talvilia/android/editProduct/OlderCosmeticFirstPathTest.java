package io.talvilia.android.editProduct;

import static io.talvilia.android.TestViews.findText;
import static io.talvilia.android.TestViews.idle;
import static io.talvilia.android.TestViews.takePhoto;
import static io.talvilia.android.TestViews.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import dagger.hilt.android.EntryPointAccessors;

import org.junit.After;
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
import io.talvilia.android.R;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.Tools;
import io.talvilia.android.editProduct.deprecaded.EditProductManagerEntryPoint;
import io.talvilia.android.editProduct.infos.SelectBrandActivity;

/**
 * A cosmetic the backend already holds with its ingredients, completed through the older screens from
 * EditFirstActivity: name, brand and front photo, its category, then the ingredient check's Yes saves
 * what was typed with the ingredients it showed, before the thanks screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderCosmeticFirstPathTest {

    @BeforeClass
    public static void startServers() {
        stubs.server.LocalServers.start();
    }

    @After
    public void clearStore() {
        FirebaseFirestore.clearLocalStore();
    }

    /** The one screen a step started. */
    private static Intent started(Activity step) {
        Intent next = shadowOf(step).getNextStartedActivity();
        assertNull("one screen at each step", shadowOf(step).getNextStartedActivity());
        return next;
    }

    private static void clickRow(Activity activity, String text) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        waitFor(() -> findText(root, text) != null);
        View row = findText(root, text);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        idle();
    }

    @Test
    public void cosmeticWithIngredientsIsCompletedThenThanked() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capturing);
        DocumentReference stored = FirebaseFirestore.getInstance().document("products/" + Tools.encodeNumbers(Tools.getProductKey(), "3560070000611"));
        Map<String, Object> known = new HashMap<>();
        known.put("type", "cosmetic");
        known.put("ingredientsList", Arrays.asList(ingredient("aqua", "Aqua"), ingredient("glycerin", "Glycerin")));
        stored.set(known);
        CosmeticProduct product = (CosmeticProduct) EntryPointAccessors.fromApplication(app, EditProductManagerEntryPoint.class)
                .productRepository().toProduct(stored.get().getResult());
        waitFor(() -> !product.getIngredients().isEmpty());
        NavigationManager.getInstance().reset();
        NavigationManager.getInstance().withProduct(product).putString("ARG_CALLER", "complete");

        Activity first = Robolectric.buildActivity(EditFirstActivity.class).setup().get();
        ((TextView) first.findViewById(R.id.product_name)).setText("Mild shampoo");
        first.findViewById(R.id.add_photo_button).performClick();
        takePhoto(first);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        first.findViewById(R.id.product_brand).performClick();
        Intent brandRequest = started(first);
        Activity brands = Robolectric.buildActivity(SelectBrandActivity.class, brandRequest).setup().get();
        brands.findViewById(R.id.tv_other_brand).performClick();
        idle();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edit_text)).setText("Millbrook");
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(first).receiveResult(brandRequest, shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());
        first.findViewById(R.id.button_next).performClick();

        Activity category = Robolectric.buildActivity(EditCategoryActivity.class, started(first)).setup().get();
        clickRow(category, "Hair care");
        clickRow(category, "Shampoos");

        Activity check = Robolectric.buildActivity(EditCheckIngredientsActivity.class, started(category)).setup().get();
        check.findViewById(R.id.yes_button).performClick();
        waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);

        assertEquals(EditThankYouActivity.class.getName(), started(check).getComponent().getClassName());
        DocumentSnapshot saved = stored.get().getResult();
        assertEquals("Mild shampoo", saved.getString("name"));
        assertEquals("Millbrook", saved.getString("brand"));
        assertEquals("shampoo", saved.getString("category"));
        assertEquals(Arrays.asList(ingredient("aqua", "Aqua"), ingredient("glycerin", "Glycerin")), saved.get("ingredientsList"));
    }

    private static Map<String, String> ingredient(String id, String text) {
        Map<String, String> ingredient = new HashMap<>();
        ingredient.put("id", id);
        ingredient.put("text", text);
        return ingredient;
    }
}
