/*
 * Tests the environment edit flow as a user reaches it: the main screen history, then the
 * product's Environment tab, then its button for adding details. The flow's end is checked through
 * the data saved and the ThanksActivity it starts. Fruit juices offer their labels and the one
 * ticked is saved. A fish goes through a fishing-techniques step after packaging and a no-origin
 * answer. A packaging given through the help screens later shows on the tab. environmentTab
 * prepares permissions, SIM country and preferences before opening the main screen.
 * openEnvironmentFlow, glassBottleOnly and addPackagingThenNoOrigin walk the shared steps, and the
 * first two are also used by EnvironmentPicturesTest.
 */
package io.talvilia.android.editProduct;

import static io.talvilia.android.TestViews.findText;
import static io.talvilia.android.TestViews.idle;
import static io.talvilia.android.TestViews.waitFor;
import static io.talvilia.android.editProduct.EditFlowTest.clickRow;
import static io.talvilia.android.editProduct.EditFlowTest.picture;
import static io.talvilia.android.editProduct.EditFlowTest.prefs;
import static io.talvilia.android.editProduct.EditFlowTest.waitForStep;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.talvilia.android.Help.help.HelpActivity;
import io.talvilia.android.Help.helpproductissue.HelpProductIssueActivity;
import io.talvilia.android.Main.MainActivity;
import io.talvilia.android.ProductDetails.ProductDetailActivity;
import io.talvilia.android.R;
import io.talvilia.android.Tools.Tools;
import io.talvilia.android.editProduct.camera.CameraXFragment;
import io.talvilia.android.editProduct.category.GuessCategoryFragment;
import io.talvilia.android.editProduct.end.ThanksActivity;
import io.talvilia.android.editProduct.fishingTechniques.FishingTechniquesFragment;
import io.talvilia.android.editProduct.labels.ProductLabelsFragment;
import io.talvilia.android.editProduct.origins.FoodOriginsFragment;
import io.talvilia.android.editProduct.origins.OriginPicFragment;
import io.talvilia.android.editProduct.packaging.AddPackagingMaterialActivity;
import io.talvilia.android.editProduct.packaging.PackagingFragment;
import io.talvilia.android.editProduct.packaging.SortingInstructionPicFragment;

/**
 * The environment edit flow opened from a product's environment tab: the labels step
 * offers the labels of the product's category, and the ones ticked are saved; for a fish, the
 * fishing techniques step follows the origins, and the techniques ticked are saved.
 */
@RunWith(RobolectricTestRunner.class)
public class LabelsAndFishingTest {

    @BeforeClass
    public static void startServers() {
        // Uses the same server setup as the other edit-flow tests.
        EditFlowTest.startServers();
    }

    @After
    public void clearStore() {
        // Each test writes its product under its own EAN; the store is still wiped so no history
        // entry carries over.
        FirebaseFirestore.clearLocalStore();
    }

    @Test
    public void labelTickedFromTheEnvironmentTabIsSaved() throws Exception {
        DocumentReference product = FirebaseFirestore.getInstance().document("products/" + Tools.encodeNumbers(Tools.getProductKey(), "3560070000208"));
        // The product is seeded without a category, so the flow opens on the category question.
        EditProductActivity edit = openEnvironmentFlow(product, "Orange drink");

        // The product has no category yet: it is asked first.
        waitForStep(edit, GuessCategoryFragment.class);
        // A root category, then the subcategory inside it.
        clickRow(edit, "Beverages");
        clickRow(edit, "Fruit juices");

        // Fruit juices allow organic and fairtrade; fairtrade is ticked.
        Fragment labels = waitForStep(edit, ProductLabelsFragment.class);
        // The labels load asynchronously, so Fairtrade is awaited before Organic is checked.
        waitFor(() -> findText(labels.requireView(), "Fairtrade") != null);
        assertNotNull(findText(labels.requireView(), "Organic"));
        findText(labels.requireView(), "Fairtrade").performClick();
        idle();
        labels.requireView().findViewById(R.id.validateButton).performClick();

        // Packaging and origins are walked with a glass bottle and no origin, so the flow ends
        // right after.
        addPackagingThenNoOrigin(edit, "Bottle", "Glass");

        // The save finishes before the thanks screen starts, so its start is awaited first.
        waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        assertEquals(ThanksActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        DocumentSnapshot saved = product.get().getResult();
        // Only the ticked label is saved; bio is stored as false because Organic was left
        // unticked, and the category is saved as the slug fruit-juice.
        assertEquals(Collections.singletonList("fairtrade"), saved.get("labels"));
        assertEquals(false, saved.getBoolean("bio"));
        assertEquals("fruit-juice", saved.getString("category"));
    }

    @Test
    @Config(qualifiers = "h2000dp") // a tall screen: Fish, the last root category, is laid out
    public void fishingTechniqueChosenFromTheEnvironmentTabIsSaved() throws Exception {
        DocumentReference product = FirebaseFirestore.getInstance().document("products/" + Tools.encodeNumbers(Tools.getProductKey(), "3560070000215"));
        EditProductActivity edit = openEnvironmentFlow(product, "Tuna chunks");

        // The helper picks Fish with no labels, a tray in cardboard and no origin, and ticks Rod
        // and line.
        Fragment fishing = fishWithRodAndLineTicked(edit);
        fishing.requireView().findViewById(R.id.validateButton).performClick();

        waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        assertEquals(ThanksActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        DocumentSnapshot saved = product.get().getResult();
        // Rod and line is saved under its slug, rod-fishery.
        assertEquals(Collections.singletonList("rod-fishery"), saved.get("fishingTechniques"));
        assertEquals("fish", saved.getString("category"));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void fishingTechniqueTickedStaysTickedWhenTheStepIsShownAgainAndIsSavedOnce() throws Exception {
        DocumentReference product = FirebaseFirestore.getInstance().document("products/" + Tools.encodeNumbers(Tools.getProductKey(), "3560070000253"));
        EditProductActivity edit = openEnvironmentFlow(product, "Sardines");
        Fragment fishing = fishWithRodAndLineTicked(edit);

        // The step's view is built again, as on rotation, while its view model stays.
        fishing.getParentFragmentManager().beginTransaction().detach(fishing).commitNow();
        fishing.getParentFragmentManager().beginTransaction().attach(fishing).commitNow();
        waitFor(() -> findText(fishing.requireView(), "Rod and line") != null);
        // The box is ticked because the rebuilt view reads the state kept from before.
        assertTrue(((CompoundButton) findText(fishing.requireView(), "Rod and line")).isChecked());
        fishing.requireView().findViewById(R.id.validateButton).performClick();

        waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        // A single entry shows the tick was not added a second time when the view was rebuilt.
        assertEquals(Collections.singletonList("rod-fishery"), product.get().getResult().get("fishingTechniques"));
    }

    /** A graded product's help: the packaging given is saved, and then shows on the product's Environment tab. */
    @Test
    public void packagingGivenThroughHelpShowsOnTheEnvironmentTab() throws Exception {
        DocumentReference product = FirebaseFirestore.getInstance().document("products/" + Tools.encodeNumbers(Tools.getProductKey(), "3560070000222"));
        // Unlike openEnvironmentFlow's products, this one has a category and an eco grade, so the
        // tab is reached through the help screens instead.
        Map<String, Object> eco = new HashMap<>();
        eco.put("grade", "b");
        eco.put("packagingScore", 40L);
        Map<String, Object> doc = new HashMap<>();
        doc.put("type", "food");
        doc.put("name", "Apple juice");
        doc.put("brand", "Sunfield");
        doc.put("grade", 72L);
        doc.put("category", "fruit-juice");
        doc.put("ecoScore", eco);
        product.set(doc);
        EditFlowTest.putInHistory(product);
        ProductDetailActivity detail = environmentTab("Apple juice");

        // The edit menu action opens the help screen.
        shadowOf(detail).clickMenuItem(R.id.action_edit);
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // The product-issue row leads to the issue screen, where the packaging box selects the
        // field to edit.
        clickRow(help, help.getString(R.string.help_product_issue));
        HelpProductIssueActivity issue = Robolectric.buildActivity(HelpProductIssueActivity.class, shadowOf(help).getNextStartedActivity()).setup().get();
        ((CompoundButton) issue.findViewById(R.id.check_product_packaging)).setChecked(true);
        issue.findViewById(R.id.button_next).performClick();
        waitFor(() -> shadowOf(issue).peekNextStartedActivity() != null);
        // The edit activity is built from the intent the issue screen started, and the flow opens
        // on the packaging step.
        EditProductActivity edit = Robolectric.buildActivity(EditProductActivity.class, shadowOf(issue).getNextStartedActivity()).setup().get();
        glassBottleOnly(edit, waitForStep(edit, PackagingFragment.class));
        waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        assertEquals(ThanksActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());

        // The tab is opened afresh and rebuilt from the stored product.
        ProductDetailActivity again = environmentTab("Apple juice");
        // The packaging section's title appears only once a packaging is stored.
        String packaging = again.getString(R.string.product_env_packaging);
        waitFor(() -> findText(again.getWindow().getDecorView(), packaging) != null);
        assertNotNull(findText(again.getWindow().getDecorView(), packaging));
    }

    /**
     * The given product, without category or eco grade, in the history; then its environment flow.
     */
    static EditProductActivity openEnvironmentFlow(DocumentReference product, String name) throws Exception {
        // No category and no ecoScore, but a grade and nutrition facts; the tab then offers its
        // add-details button.
        Map<String, Object> doc = new HashMap<>();
        doc.put("type", "food");
        doc.put("name", name);
        doc.put("brand", "Sunfield");
        doc.put("grade", 45L);
        doc.put("nutritionFacts", Collections.singletonMap("calories", 42.0));
        product.set(doc);
        // The history entry lets environmentTab find the product on the main screen by name.
        EditFlowTest.putInHistory(product);
        return openEnvironmentFlow(name);
    }

    /** The named product's environment tab, then its offer to add the product's details. */
    static EditProductActivity openEnvironmentFlow(String name) throws Exception {
        ProductDetailActivity detail = environmentTab(name);
        String add = detail.getString(R.string.env_add_details_button);
        // The button is found by its string resource text once the tab has loaded.
        waitFor(() -> findText(detail.getWindow().getDecorView(), add) != null);
        findText(detail.getWindow().getDecorView(), add).performClick();
        idle();
        Intent flow = shadowOf(detail).getNextStartedActivity();
        // The started intent has to target the edit activity before it is built and handed back.
        assertEquals(EditProductActivity.class.getName(), flow.getComponent().getClassName());
        return Robolectric.buildActivity(EditProductActivity.class, flow).setup().get();
    }

    /** The named product's Environment tab, opened from the history by a French user who has seen the disclaimer. */
    /** Fish is picked, no label ticked, a packaging and no origin given; the fishing step then ticks rod and line. */
    private static Fragment fishWithRodAndLineTicked(EditProductActivity edit) throws Exception {
        waitForStep(edit, GuessCategoryFragment.class);
        // Fish is a root category and is picked with no subcategory.
        clickRow(edit, "Fish");
        // The labels step is passed with nothing ticked.
        waitForStep(edit, ProductLabelsFragment.class).requireView().findViewById(R.id.validateButton).performClick();
        // A cardboard tray is added, and the origins step is answered with no origin.
        addPackagingThenNoOrigin(edit, "Tray", "Cardboard");
        // With no origin given, a fish product is asked its fishing techniques.
        Fragment fishing = waitForStep(edit, FishingTechniquesFragment.class);
        waitFor(() -> findText(fishing.requireView(), "Rod and line") != null);
        // The tick is made but not validated, so callers choose when to confirm the step.
        findText(fishing.requireView(), "Rod and line").performClick();
        idle();
        return fishing;
    }

    private static ProductDetailActivity environmentTab(String name) throws Exception {
        // Each setting is made before MainActivity is built, so the screens read them when they
        // start.
        Application app = ApplicationProvider.getApplicationContext();
        // The camera permission is granted up front for the photo steps later in the flow.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The SIM country is set to fr, making this a French user.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("fr");
        // Marks onboarding and the disclaimer as done; commit writes them at once, before the main
        // screen reads them.
        prefs().edit().putBoolean("ONBOARDING", true).putBoolean("DISCLAIMER_SHOWN", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The product is found by its name in the main screen's history list.
        clickRow(main, name);
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        ((ViewPager) detail.findViewById(R.id.product_view_pager)).setCurrentItem(1);
        return detail;
    }

    /**
     * The sorting instructions picture reads no packaging: the given format and material are
     * added. Then the origins picture, and no origin given.
     */
    private static void addPackagingThenNoOrigin(EditProductActivity edit, String format, String material) throws Exception {
        ((CameraXFragment) waitForStep(edit, SortingInstructionPicFragment.class)).onPictureCaptured(picture());
        // The packaging step opens after the sorting photo; its deleteButton starts the
        // packaging-material screen.
        Fragment packaging = waitForStep(edit, PackagingFragment.class);
        packaging.requireView().findViewById(R.id.deleteButton).performClick();
        Intent addPackaging = shadowOf(edit).getNextStartedActivity();
        AddPackagingMaterialActivity adding = Robolectric.buildActivity(AddPackagingMaterialActivity.class, addPackaging).setup().get();
        // The format row comes first, then the material row offered for it.
        clickRow(adding, format);
        clickRow(adding, material);
        adding.findViewById(R.id.doneButton).performClick();
        idle();
        // The material result goes back to the edit activity under its request, and the new part
        // is listed before the step is confirmed.
        shadowOf(edit).receiveResult(addPackaging, Activity.RESULT_OK, shadowOf(adding).getResultIntent());
        idle();
        packaging.requireView().findViewById(R.id.pageActionButton).performClick();

        ((CameraXFragment) waitForStep(edit, OriginPicFragment.class)).onPictureCaptured(picture());
        // Passing the origins step with none listed raises a dialog, and its positive button
        // confirms that no origin is given.
        waitForStep(edit, FoodOriginsFragment.class).requireView().findViewById(R.id.nextButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The packaging step's known part removed and a glass bottle added instead, then the step confirmed. */
    static void glassBottleOnly(EditProductActivity edit, Fragment step) throws Exception {
        // The step's deleteButton starts the packaging-material screen, from which the glass
        // bottle is added.
        step.requireView().findViewById(R.id.deleteButton).performClick();
        Intent addPackaging = shadowOf(edit).getNextStartedActivity();
        AddPackagingMaterialActivity adding = Robolectric.buildActivity(AddPackagingMaterialActivity.class, addPackaging).setup().get();
        clickRow(adding, "Bottle");
        clickRow(adding, "Glass");
        adding.findViewById(R.id.doneButton).performClick();
        idle();
        // The result goes back under the request that started the screen, and the step is then
        // confirmed with its page action button.
        shadowOf(edit).receiveResult(addPackaging, Activity.RESULT_OK, shadowOf(adding).getResultIntent());
        idle();
        step.requireView().findViewById(R.id.pageActionButton).performClick();
    }
}
