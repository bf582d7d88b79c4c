/*
 * Drives the add-product journey end to end under Robolectric, and its static helpers are imported
 * by the other edit-flow tests. openProductTypeFromScan feeds a barcode straight into the
 * scanner's view model and follows the not-found panel to the product type screen. chooseType,
 * waitForStep, takeAndCheck, clickRow and type then move through the edit activity's steps,
 * waiting for the current fragment to change before acting. toCategoryStep chains these for a food
 * product, and the tests read the saved product back from Firestore at its encoded EAN path.
 */
package io.talvilia.android.editProduct;

import static io.talvilia.android.TestViews.findText;
import static io.talvilia.android.TestViews.idle;
import static io.talvilia.android.TestViews.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.talvilia.android.Main.MainActivity;
import io.talvilia.android.R;
import io.talvilia.android.Tools.Tools;
import io.talvilia.android.editProduct.camera.CameraXFragment;
import io.talvilia.android.editProduct.category.GuessCategoryFragment;
import io.talvilia.android.editProduct.content.ProductContentFragment;
import io.talvilia.android.editProduct.camera.PictureCheckFragment;
import io.talvilia.android.editProduct.end.ThanksActivity;
import io.talvilia.android.editProduct.infos.ProductInfoFragment;
import io.talvilia.android.editProduct.ingredients.IngredientsPictureFragment;
import io.talvilia.android.editProduct.nutritionFacts.NutritionFactsFragment;
import io.talvilia.android.editProduct.nutritionFacts.NutritionFactsPicFragment;
import io.talvilia.android.editProduct.picture.ProductPictureFragment;
import io.talvilia.android.editProduct.disclaimer.EditDisclaimerFragment;
import io.talvilia.android.editProduct.type.EditNoOtherFragment;
import io.talvilia.android.editProduct.type.ProductTypeActivity;
import io.talvilia.android.scanner.ScanActivity;
import io.talvilia.android.scanner.ScanActivityViewModel;

/**
 * Adding a product. An unknown barcode scanned from the home screen leads through the
 * product type and the disclaimer into the edit flow, whose steps take pictures, values, a category and save.
 */
@RunWith(RobolectricTestRunner.class)
public class EditFlowTest {

    /**
     * The barcode of the product added here; product() and storeIngredientText build its document
     * path, and CosmeticFlowTest reuses it.
     */
    static final String EAN = "3000000000024";

    @BeforeClass
    public static void startServers() {
        // CompleteProductTest and CosmeticFlowTest call this method too, so all three classes run
        // against the same local servers.
        stubs.server.LocalServers.start();
    }

    @After
    public void clearStores() {
        // Clearing after each test keeps the documents one test writes, such as a saved product or
        // a scan log entry, out of the next test.
        FirebaseFirestore.clearLocalStore();
    }

    static android.content.SharedPreferences prefs() {
        // Every helper and test uses this one named private preference file, setting ONBOARDING
        // and DISCLAIMER_SHOWN before building the screens.
        return ApplicationProvider.<Application>getApplicationContext()
                .getSharedPreferences("io.talvilia.android.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
    }

    /** Home screen -> scan -> unknown barcode -> the not-found panel's add button. */
    static ProductTypeActivity openProductTypeFromScan() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // commit() writes synchronously, so the flag is stored before MainActivity is created
        // below.
        prefs().edit().putBoolean("ONBOARDING", true).commit();
        // Grants the camera permission through Robolectric's shadow of the application, so no
        // permission prompt comes up.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.scan_button).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, next).setup().get();
        idle();
        // This is the same view model instance the scan screen holds, because it comes from the
        // activity's own ViewModelProvider.
        ScanActivityViewModel vm = new androidx.lifecycle.ViewModelProvider(scan).get(ScanActivityViewModel.class);
        // Builds the barcode capture on the view model's own data capture context, so the callback
        // receives a capture tied to that screen.
        com.scandit.datacapture.barcode.capture.BarcodeCapture capture = com.scandit.datacapture.barcode.capture.BarcodeCapture
                .forDataCaptureContext(vm.getDataCaptureContext(), new com.scandit.datacapture.barcode.capture.BarcodeCaptureSettings());
        // Hands a session holding one EAN-13/UPC-A barcode with EAN straight to the scan callback,
        // with an empty frame, so no camera frame is needed.
        vm.onBarcodeScanned(capture, new com.scandit.datacapture.barcode.capture.BarcodeCaptureSession(java.util.Collections.singletonList(
                new com.scandit.datacapture.barcode.data.Barcode(com.scandit.datacapture.barcode.data.Symbology.EAN13_UPCA, EAN))),
                new com.scandit.datacapture.core.data.FrameData() { });
        // The lookup finishes later, and the not-found panel with its positive button is used only
        // once the state reaches Unknown.
        waitFor(() -> vm.getScanStateLiveData().getValue() == ScanActivityViewModel.ScanState.Unknown);
        scan.findViewById(R.id.positive_button).performClick();
        idle();
        Intent type = shadowOf(scan).getNextStartedActivity();
        assertEquals(ProductTypeActivity.class.getName(), type.getComponent().getClassName());
        ProductTypeActivity activity = Robolectric.buildActivity(ProductTypeActivity.class, type).setup().get();
        idle();
        return activity;
    }

    static void chooseType(ProductTypeActivity activity, int position) {
        RecyclerView rv = activity.findViewById(R.id.recycler_view);
        // A RecyclerView creates no item views until it is measured and laid out, so without these
        // two calls findViewHolderForAdapterPosition would find no holder to click.
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        // Clicks the card's container view; in these tests position 0 is food, 1 is cosmetic and 2
        // is the kind the flow refuses.
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.card_view_container).performClick();
        idle();
    }

    @Test
    public void unknownBarcodeLeadsThroughFoodAndDisclaimerToTheEditFlow() throws Exception {
        // Removing the flag makes choosing food show the disclaimer first, whereas startFoodFlow,
        // with the flag set, gets the edit intent straight away.
        prefs().edit().remove("DISCLAIMER_SHOWN").commit();
        ProductTypeActivity type = openProductTypeFromScan();

        chooseType(type, 0);
        // The disclaimer is a fragment placed in the type screen's own container, not a separate
        // activity.
        Fragment disclaimer = type.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(disclaimer instanceof EditDisclaimerFragment);
        disclaimer.requireView().findViewById(R.id.confirmButton).performClick();
        idle();

        // The edit activity is started only after the confirm click, and by then the flag is
        // stored as true.
        Intent edit = shadowOf(type).getNextStartedActivity();
        assertEquals(EditProductActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(prefs().getBoolean("DISCLAIMER_SHOWN", false));
        EditProductActivity activity = Robolectric.buildActivity(EditProductActivity.class, edit).setup().get();
        waitForStep(activity, ProductInfoFragment.class);
    }

    @Test
    public void otherProductsAreNotTaken() throws Exception {
        ProductTypeActivity type = openProductTypeFromScan();

        // Position 2 swaps in the refusal fragment and starts nothing, so the next started intent
        // is null.
        chooseType(type, 2);

        assertTrue(type.getSupportFragmentManager().findFragmentById(R.id.container) instanceof EditNoOtherFragment);
        assertEquals(null, shadowOf(type).getNextStartedActivity());
    }

    static Fragment current(EditProductActivity activity) {
        // The edit activity shows one step at a time in fragment_container, and this is how every
        // helper learns which step is current.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static Fragment waitForStep(EditProductActivity activity, Class<?> step) throws InterruptedException {
        // A step counts as reached only when its fragment is current and its view exists, because
        // the helpers then look up views with requireView().
        waitFor(() -> step.isInstance(current(activity)) && current(activity).getView() != null);
        // Repeats the type check with a message naming the expected and the actual step, so a
        // wrong turn in the flow shows plainly in the failure.
        assertTrue("expected " + step.getSimpleName() + " but was " + current(activity), step.isInstance(current(activity)));
        return current(activity);
    }

    static Bitmap picture() {
        // A 60 by 80 white ARGB_8888 bitmap, which is the still fed to every picture step.
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        return bitmap;
    }

    /** A picture step takes the supplied still, its check sends the crop on. */
    static void takeAndCheck(EditProductActivity activity, Class<?> step) throws InterruptedException {
        ((CameraXFragment) waitForStep(activity, step)).onPictureCaptured(picture());
        // Once the still reaches onPictureCaptured, the flow shows the check fragment; its
        // resetAreaButton is the control clicked to send the crop on.
        Fragment check = waitForStep(activity, PictureCheckFragment.class);
        check.requireView().findViewById(R.id.resetAreaButton).performClick();
        // Waiting until the check step has gone keeps the caller's next waitForStep from acting
        // while the check fragment is still current.
        waitFor(() -> !(current(activity) instanceof PictureCheckFragment));
    }

    /** Clicks the list row that shows the text, once it is on screen. */
    static void clickRow(Activity activity, String text) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        // The row may only appear after loading, so the wait covers both finding the text and its
        // being shown.
        waitFor(() -> findText(root, text) != null && findText(root, text).isShown());
        View row = findText(root, text);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        idle();
    }

    /**
     * Sets the text directly on the view, with no key events, so text watchers see the change as
     * if it were typed.
     */
    static void type(Fragment fragment, int id, String text) {
        ((TextView) fragment.requireView().findViewById(id)).setText(text);
    }

    /** The edit flow as the product type screen starts it for food, disclaimer already accepted. */
    static EditProductActivity startFoodFlow() throws Exception {
        // With the disclaimer already marked as shown, choosing food at position 0 starts the edit
        // activity right away.
        prefs().edit().putBoolean("DISCLAIMER_SHOWN", true).commit();
        ProductTypeActivity type = openProductTypeFromScan();
        chooseType(type, 0);
        Intent edit = shadowOf(type).getNextStartedActivity();
        return Robolectric.buildActivity(EditProductActivity.class, edit).setup().get();
    }

    static com.google.firebase.firestore.DocumentReference product(String ean) {
        // Saved products live under products/, keyed by the EAN as Tools.encodeNumbers encodes it
        // with the product key.
        return FirebaseFirestore.getInstance().document("products/" + Tools.encodeNumbers(Tools.getProductKey(), ean));
    }

    /** A scan of the product in the signed-in user's history. */
    static void putInHistory(com.google.firebase.firestore.DocumentReference product) {
        java.util.Map<String, Object> scan = new java.util.HashMap<>();
        scan.put("product", product);
        scan.put("created", com.google.firebase.Timestamp.now());
        // add() stores the entry under a generated id in the default local account's scanlog
        // collection.
        FirebaseFirestore.getInstance().collection("users/" + com.google.firebase.auth.LocalAuthAccounts.DEFAULT_UID + "/scanlog").add(scan);
    }

    /** The OCR stand-in reads back the ingredient text stored for the product. */
    static void storeIngredientText(String ean, String text) {
        java.util.Map<String, Object> fields = new java.util.HashMap<>();
        fields.put("ingredientsList", text);
        fields.put("language", "en");
        // merge() keeps any fields the product document already has and writes only these two;
        // callers store the text before the ingredients picture is checked.
        product(ean).set(fields, com.google.firebase.firestore.SetOptions.merge());
    }

    /**
     * A new food product's name, brand, pictures, values (calories, fat, saturated fat, carbohydrates,
     * sugars, fibre, proteins, salt) and ingredient text, from the scan up to the category step.
     */
    static EditProductActivity toCategoryStep(String name, String brand, String ingredients, String... values) throws Exception {
        // Callers must pass at least eight values, in the order of the ids array below, with
        // calories first.
        EditProductActivity activity = startFoodFlow();
        Fragment info = waitForStep(activity, ProductInfoFragment.class);
        type(info, R.id.product_name, name);
        // Calls the brand result handler directly with RESULT_OK and a name extra, so the brand is
        // set without opening the brand picker.
        ProductInfoFragment.onBrandActivityResult((ProductInfoFragment) info,
                new ActivityResult(Activity.RESULT_OK, new Intent().putExtra("name", brand)));
        idle();
        info.requireView().findViewById(R.id.edit_product_submit).performClick();

        // For food, the front photo comes first, then the nutrition facts photo, then the table
        // values.
        takeAndCheck(activity, ProductPictureFragment.class);
        takeAndCheck(activity, NutritionFactsPicFragment.class);

        Fragment facts = waitForStep(activity, NutritionFactsFragment.class);
        int[] ids = {R.id.calories, R.id.fat, R.id.saturated_fat, R.id.carbohydrates, R.id.sugars, R.id.fiber, R.id.proteins, R.id.salt};
        // Each values[i] goes into ids[i], so in the test below calories gets 380 and salt gets
        // 1.1.
        for (int i = 0; i < ids.length; i++) type(facts, ids[i], values[i]);
        facts.requireView().findViewById(R.id.validateButton).performClick();

        storeIngredientText(EAN, ingredients);
        takeAndCheck(activity, IngredientsPictureFragment.class);
        // Returns once the category step is showing, so the caller can pick a category.
        waitForStep(activity, GuessCategoryFragment.class);
        return activity;
    }

    /** In Britain the nutrition table is the European one (per 100 g, salt). */
    @Test
    @Config(qualifiers = "en-rGB")
    public void foodProductWithPicturesAndValuesIsSavedThenThanked() throws Exception {
        // The eight values are calories 380, fat 1, saturated fat 0.2, carbohydrates 84, sugars 8,
        // fibre 3, proteins 7 and salt 1.1.
        EditProductActivity activity = toCategoryStep("Corn flakes", "Morning", "Maize 90%, sugar, salt", "380", "1", "0.2", "84", "8", "3", "7", "1.1");

        // No category is suggested: the picker lists them all, a node opens its children.
        clickRow(activity, "Sweet snacks");
        clickRow(activity, "Biscuits");

        Fragment content = waitForStep(activity, ProductContentFragment.class);
        // This percentage is expected back in the saved document as nutritionFacts.fruits, 90.
        type(content, R.id.percentageInput, "90");
        idle();
        content.requireView().findViewById(R.id.nextButton).performClick();

        // peek leaves the intent queued, so getNextStartedActivity can still take it on the next
        // line.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent thanks = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThanksActivity.class.getName(), thanks.getComponent().getClassName());
        DocumentSnapshot saved = product(EAN).get().getResult();
        assertTrue(saved.exists());
        assertEquals("Corn flakes", saved.getString("name"));
        assertEquals("Morning", saved.getString("brand"));
        assertEquals(380.0, ((Number) ((java.util.Map<?, ?>) saved.get("nutritionFacts")).get("calories")).doubleValue(), 0.01);
        assertNotNull(((java.util.Map<?, ?>) saved.get("photo")).get("path"));
        // Picking the Biscuits row is expected to store the category key biscuit, and ocr is
        // expected to be auto.
        assertEquals("biscuit", saved.getString("category"));
        assertEquals("auto", saved.getString("ocr"));
        assertEquals(90L, ((Number) ((java.util.Map<?, ?>) saved.get("nutritionFacts")).get("fruits")).longValue());
    }
}
