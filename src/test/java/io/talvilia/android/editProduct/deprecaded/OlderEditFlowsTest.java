/*
 * Drives the older help-edit screens under Robolectric, seeding Firestore documents and the
 * NavigationManager singleton before each activity is built. One test goes from the no-category
 * help screen to the category step, picks a category, checks the stored category and that the
 * thanks screen, finding no recommendations, opens the no-recommendation screen. Another seeds a
 * better product and a country recommendation so the thanks screen shows its content and its next
 * button returns to the caller class. The last walks the wrong-picture report through the capture
 * intent, a JPEG written into the cached file, the crop activity and the kept photo URIs. Local
 * servers start once per class and the local store is cleared after each test.
 */
package io.talvilia.android.editProduct.deprecaded;

import static io.talvilia.android.TestViews.findText;
import static io.talvilia.android.TestViews.idle;
import static io.talvilia.android.TestViews.installCameraApp;
import static io.talvilia.android.TestViews.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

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

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import app.presentation.NutritionCountries;
import io.talvilia.android.Help.HelpNoCategoryActivity;
import io.talvilia.android.Help.HelpNoRecoForCategory;
import io.talvilia.android.Help.editproductthanks.HelpEditProductThanksActivity;
import io.talvilia.android.Help.helpwrongproductpicture.HelpWrongProductPictureActivity;
import io.talvilia.android.Model.FoodProduct;
import io.talvilia.android.R;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.Tools;
import io.talvilia.android.editProduct.EditProductUtils;

/**
 * The older edit screens that live paths still reach: the help-edit category step and the photo
 * steps of the wrong-picture report.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderEditFlowsTest {

    @BeforeClass
    public static void startServers() {
        // Runs once, before any test in the class.
        stubs.server.LocalServers.start();
    }

    @After
    public void clearStore() {
        // Runs after each test so seeded and saved products do not carry into the next test.
        FirebaseFirestore.clearLocalStore();
    }

    private static View rowOf(View text) {
        // Climbs from the text view to the item view whose parent is the RecyclerView; a view
        // outside any RecyclerView ends in an exception.
        View row = text;
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row;
    }

    @Test
    public void categoryChosenFromHelpIsSavedThenThanked() throws Exception {
        // Document ids are the EAN encoded with the product key, the same way the app addresses
        // products.
        String id = Tools.encodeNumbers(Tools.getProductKey(), "3560070000017");
        Map<String, Object> doc = new HashMap<>();
        doc.put("type", "food");
        doc.put("name", "Corn flakes");
        doc.put("brand", "Morning");
        FirebaseFirestore.getInstance().document("products/" + id).set(doc);
        // The read follows the write without waiting on it, and the product below is built from
        // that snapshot.
        DocumentSnapshot snapshot = FirebaseFirestore.getInstance().document("products/" + id).get().getResult();
        FoodProduct product = new FoodProduct(null, snapshot);
        // Only the product goes into the shared navigation state; the help activity is built
        // without an intent.
        NavigationManager.getInstance().withProduct(product);

        HelpNoCategoryActivity help = Robolectric.buildActivity(HelpNoCategoryActivity.class).setup().get();
        help.findViewById(R.id.button).performClick();
        Intent stepIntent = shadowOf(help).getNextStartedActivity();
        assertEquals(HelpEditCategoryStepActivity.class.getName(), stepIntent.getComponent().getClassName());

        Activity step = Robolectric.buildActivity(HelpEditCategoryStepActivity.class, stepIntent).setup().get();
        View list = step.findViewById(R.id.recycler_view1);
        // Both the list being shown and the category row appear asynchronously, so the wait covers
        // both.
        waitFor(() -> list.isShown() && findText(list, "Breakfast cereals") != null);
        // Picking the row saves the category and starts the thanks screen, both checked once a
        // started activity shows up.
        rowOf(findText(list, "Breakfast cereals")).performClick();

        waitFor(() -> shadowOf(step).peekNextStartedActivity() != null);
        Intent thanks = shadowOf(step).getNextStartedActivity();
        assertNotNull("the thanks screen follows the saved category", thanks);
        assertEquals(HelpEditProductThanksActivity.class.getName(), thanks.getComponent().getClassName());
        // The row labelled "Breakfast cereals" is stored as the key "breakfast-cereal".
        assertEquals("breakfast-cereal",
                FirebaseFirestore.getInstance().document("products/" + id).get().getResult().getString("category"));

        // The thanks screen looks for recommendations in the new category; there are none yet.
        Activity thanked = Robolectric.buildActivity(HelpEditProductThanksActivity.class, thanks).setup().get();
        // The thanks screen decides asynchronously, so the test waits for it to start a screen.
        waitFor(() -> shadowOf(thanked).peekNextStartedActivity() != null);
        assertEquals(HelpNoRecoForCategory.class.getName(), shadowOf(thanked).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thanksWithANewRecommendationLeavesThroughTheNextButton() throws Exception {
        String better = Tools.encodeNumbers(Tools.getProductKey(), "3560070000048");
        Map<String, Object> betterDoc = new HashMap<>();
        betterDoc.put("type", "food");
        betterDoc.put("name", "Oat flakes");
        // A grade of 80 is stored with this product in the same category as the one being thanked.
        betterDoc.put("grade", 80L);
        betterDoc.put("category", "breakfast-cereal");
        FirebaseFirestore.getInstance().document("products/" + better).set(betterDoc);
        // The recommendations document maps the key "1" to a map holding the better product's id.
        Map<String, Object> reco = new HashMap<>();
        reco.put("id", better);
        Map<String, Object> recos = new HashMap<>();
        recos.put("1", reco);
        // The path uses the country code the app detects for this context, so the thanks screen
        // reads this same document.
        String country = NutritionCountries.Companion.detectCountryCode(ApplicationProvider.getApplicationContext());
        FirebaseFirestore.getInstance().document("recommendations/country/" + country + "/breakfast-cereal").set(recos);
        String id = Tools.encodeNumbers(Tools.getProductKey(), "3560070000024");
        Map<String, Object> doc = new HashMap<>();
        doc.put("type", "food");
        doc.put("name", "Corn flakes");
        // The thanked product shares the category of the recommendation seeded above.
        doc.put("category", "breakfast-cereal");
        FirebaseFirestore.getInstance().document("products/" + id).set(doc);
        FoodProduct product = new FoodProduct(null, FirebaseFirestore.getInstance().document("products/" + id).get().getResult());
        // The caller class and the CATEGORY issue decide where the next button goes; here it must
        // be HelpNoCategoryActivity.
        NavigationManager.getInstance().withProduct(product).withCallerClass(HelpNoCategoryActivity.class)
                .putSerializable("issue", EditProductUtils.ProductIssue.CATEGORY);

        // Built without an intent; all its input comes from the shared navigation state.
        Activity thanked = Robolectric.buildActivity(HelpEditProductThanksActivity.class).setup().get();
        // The test waits until main_include is shown before pressing next.
        waitFor(() -> thanked.findViewById(R.id.main_include).isShown());
        thanked.findViewById(R.id.button_next).performClick();

        Intent back = shadowOf(thanked).getNextStartedActivity();
        assertNotNull("the next button leaves the thanks screen", back);
        assertEquals(HelpNoCategoryActivity.class.getName(), back.getComponent().getClassName());
    }

    @Test
    public void wrongPictureReportTakesItsFrontPhotoThroughTheCameraAndTheCrop() throws Exception {
        String id = Tools.encodeNumbers(Tools.getProductKey(), "3560070000031");
        Map<String, Object> doc = new HashMap<>();
        doc.put("type", "food");
        doc.put("name", "Oat biscuits");
        doc.put("locked", true);
        FirebaseFirestore.getInstance().document("products/" + id).set(doc);
        FoodProduct product = new FoodProduct(null, FirebaseFirestore.getInstance().document("products/" + id).get().getResult());
        NavigationManager.getInstance().withProduct(product);
        // Only this test starts a capture intent, so only it installs a camera app.
        installCameraApp();

        HelpWrongProductPictureActivity report = Robolectric.buildActivity(HelpWrongProductPictureActivity.class).setup().get();
        report.findViewById(R.id.button).performClick();
        Intent capture = shadowOf(report).getNextStartedActivity();
        // The button starts the standard image capture intent.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The activity creates its target file in the cache directory before starting the camera;
        // the test finds it by the JPEG_PRODUCT_ prefix and uses the first match.
        File[] shots = report.getCacheDir().listFiles((dir, name) -> name.startsWith("JPEG_PRODUCT_"));
        try (FileOutputStream out = new FileOutputStream(shots[0])) {
            // Writes a 400 x 300 JPEG at quality 90 into that file, as a camera app would.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data, so the activity must read the photo from the file it
        // created.
        shadowOf(report).receiveResult(capture, Activity.RESULT_OK, null);
        Intent cropRequest = shadowOf(report).getNextStartedActivity();
        // The crop request's source is that same file.
        assertEquals(Uri.fromFile(shots[0]), cropRequest.getParcelableExtra("CROP_IMAGE_EXTRA_SOURCE"));

        // The crop activity is built from the request, its OK text clicked, and its result handed
        // back to the report by hand.
        Activity crop = Robolectric.buildActivity(com.theartofdev.edmodo.cropper.CropImageActivity.class, cropRequest).setup().get();
        findText(crop.getWindow().getDecorView(), crop.getString(android.R.string.ok)).performClick();
        shadowOf(report).receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // idle lets the report handle the cropped image before its next start is read.
        idle();

        Intent next = shadowOf(report).getNextStartedActivity();
        // The next screen is the same activity class.
        assertEquals(HelpWrongProductPictureActivity.class.getName(), next.getComponent().getClassName());
        // The kept URIs are read from the shared state under ARRAY_ARG; index 0 holds the front
        // photo.
        Uri[] photos = (Uri[]) NavigationManager.getInstance().getSerializable("ARRAY_ARG");
        assertNotNull("the cropped front photo is kept for the report", photos[0]);
    }
}
