/*
 * Drives the environment edit flow in Robolectric, starting from a seeded product's Environment
 * tab, and checks what each photo or e-mail step leads to. Taking a sorting-logo or origins photo
 * uploads a file to the local storage bucket. Answering "none on this product" on a photo step
 * moves the flow on to packaging or to the brand e-mail. Sending the brand or customer-service
 * mail saves the product or returns to its details. The shared helpers work in order: putProduct
 * seeds the document and the history entry, openEnvironmentFlow reaches the flow past its labels
 * step, and noneOnThisProduct and uploaded serve the individual steps. Servers start once per
 * class, and the local store is wiped after each test.
 */
package io.talvilia.android.editProduct;

import static io.talvilia.android.TestViews.findText;
import static io.talvilia.android.TestViews.idle;
import static io.talvilia.android.TestViews.waitFor;
import static io.talvilia.android.editProduct.EditFlowTest.clickRow;
import static io.talvilia.android.editProduct.EditFlowTest.picture;
import static io.talvilia.android.editProduct.EditFlowTest.waitForStep;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.LocalAuthAccounts;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.LocalBucketFolder;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.talvilia.android.ProductDetails.ProductDetailActivity;
import io.talvilia.android.R;
import io.talvilia.android.Tools.Tools;
import io.talvilia.android.editProduct.camera.CameraXFragment;
import io.talvilia.android.editProduct.camera.PictureUploader;
import io.talvilia.android.editProduct.category.GuessCategoryFragment;
import io.talvilia.android.editProduct.labels.ProductLabelsFragment;
import io.talvilia.android.editProduct.origins.BrandEmailFragment;
import io.talvilia.android.editProduct.origins.CustomerServiceEmailEndFragment;
import io.talvilia.android.editProduct.origins.CustomerServiceEmailIntroFragment;
import io.talvilia.android.editProduct.origins.FoodOriginsFragment;
import io.talvilia.android.editProduct.origins.OriginPicFragment;
import io.talvilia.android.editProduct.packaging.AddPackagingMaterialActivity;
import io.talvilia.android.editProduct.packaging.PackagingFragment;
import io.talvilia.android.editProduct.packaging.SortingInstructionPicFragment;

/**
 * The environment flow as a product's Environment tab starts it, through its photo steps
 * (sorting logo, origins) and its e-mail steps (the brand, the customer service).
 */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentPicturesTest {

    @BeforeClass
    public static void startServers() {
        // The servers are shared with the other edit-flow tests, so their setup is reused instead
        // of being repeated here.
        EditFlowTest.startServers();
    }

    @After
    public void clearStore() {
        // Each test seeds its own documents, and wiping them keeps a product or brand written by
        // one test from showing up in the next.
        FirebaseFirestore.clearLocalStore();
    }

    /** An ungraded snack with a box, in the user's history; origins as the app reads them, if any. */
    private static String putProduct(String ean, String name, List<Map<String, Object>> origins) {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // The document id is derived from the EAN with the product key, in the same way the other
        // tests address their products, so a test can read back the document the flow saves.
        String id = Tools.encodeNumbers(Tools.getProductKey(), ean);
        // The single packaging part is a cardboard box, written as format and material slugs.
        Map<String, Object> box = new HashMap<>();
        box.put("formatSlug", "box");
        box.put("materialSlug", "cardboard");
        Map<String, Object> doc = new HashMap<>();
        doc.put("type", "food");
        doc.put("name", name);
        doc.put("brand", "Millbrook");
        doc.put("category", "sweet");
        doc.put("packagings", Collections.singletonList(box));
        // Scored in part, not graded: the app reads the packaging and origins beside these scores.
        doc.put("ecoScore", Collections.singletonMap("packagingScore", 40L));
        // With null origins the field is left out entirely rather than stored as null.
        if (origins != null) doc.put("origins", origins);
        db.document("products/" + id).set(doc);
        // Putting the product in the history is what lets the main screen list it, so it can be
        // opened by name.
        EditFlowTest.putInHistory(db.document("products/" + id));
        // The id is returned so a test can read the saved document afterwards.
        return id;
    }

    /** The environment flow from the product's Environment tab, its labels step passed. */
    private static EditProductActivity openEnvironmentFlow(String name) throws Exception {
        // The seeded product already has a category, so the first step waited for here is the
        // labels step, and it is validated with nothing ticked.
        EditProductActivity activity = LabelsAndFishingTest.openEnvironmentFlow(name);
        waitForStep(activity, ProductLabelsFragment.class).requireView().findViewById(R.id.validateButton).performClick();
        return activity;
    }

    /** Waits out the step's tutorial, then answers the step's "none on this product" question yes. */
    private static void noneOnThisProduct(EditProductActivity edit, Class<?> step) throws InterruptedException {
        // The button is looked up only once the step is shown, since waitForStep is what hands
        // back the step's fragment.
        View errorButton = waitForStep(edit, step).requireView().findViewById(R.id.error_button);
        // Advances the paused main looper by 400 ms of simulated time, so the tutorial has run its
        // course before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        errorButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the queued main-thread work lets the flow move to its next step before the
        // caller waits for it.
        idle();
    }

    /**
     * Gives the file the upload should leave in the local bucket folder; for EAN 3560070000208 and
     * suffix "packaging" that is images/users/<default uid>/food/3560070000208-packaging.jpg.
     */
    private static File uploaded(String ean, String suffix) {
        return new File(LocalBucketFolder.bucket(Tools.storageRef.getReference().getBucket()),
                "images/users/" + LocalAuthAccounts.DEFAULT_UID + "/food/" + ean + "-" + suffix + ".jpg");
    }

    @Test
    public void sortingLogoPictureIsUploadedThenThePackagingIsAsked() throws Exception {
        String ean = "3560070000208";
        putProduct(ean, "Oat crackers", null);
        // The start time is moved back two seconds so that coarse file timestamps still pass the
        // check, while a file older than that is still rejected as left over.
        long start = System.currentTimeMillis() - 2000;
        EditProductActivity edit = openEnvironmentFlow("Oat crackers");

        ((CameraXFragment) waitForStep(edit, SortingInstructionPicFragment.class)).onPictureCaptured(picture());

        // The packaging step can appear before the upload has landed, so the file is polled for
        // separately.
        waitForStep(edit, PackagingFragment.class);
        File picture = uploaded(ean, "packaging");
        waitFor(() -> picture.isFile() && picture.lastModified() >= start);
        assertTrue("the sorting logo picture is uploaded", picture.isFile() && picture.lastModified() >= start);
    }

    /** An uploaded picture's token, the last parameter of its download URL, is what the upload hands on. */
    @Test
    public void uploadHandsOnThePicturesDownloadToken() {
        // No camera or activity is involved: the uploader is built for one EAN and the packaging
        // extension, and fed an upload that has already completed.
        PictureUploader uploader = new PictureUploader.Builder().withEan("3560070000208")
                .withPhotoExtension(PictureUploader.PhotoExtension.Packaging).build();
        // A one-slot array serves as a mutable holder, because the anonymous listener can only
        // capture effectively final locals.
        String[] token = new String[1];
        // Only onSuccess records anything, so a failure or network error leaves the slot null and
        // the assertion fails.
        PictureUploader.onUploadComplete(uploader, ApplicationProvider.getApplicationContext(), new PictureUploader.PhotoUploadListener() {
            @Override public void onStart() {}
            @Override public void onNetworkError(Exception exception) {}
            @Override public void onSuccess(String photoToken, String imageUrl) { token[0] = photoToken; }
            @Override public void onFailure(Exception exception) {}
            @Override public void onProgress(float progress) {}
        }, Tasks.forResult(Uri.parse("https://firebasestorage.googleapis.com/v0/b/talvilia/o/images%2Fusers%2Fu1%2Ffood%2F3560070000208-packaging.jpg?alt=media&token=5f1c2a9e-7d3b-4c1e-9a6f-2b8d0e4c7a11")));
        // The expected value is exactly the URL's token query value, with no other part of the
        // URL.
        assertEquals("5f1c2a9e-7d3b-4c1e-9a6f-2b8d0e4c7a11", token[0]);
    }

    @Test
    public void noSortingLogoThenThePackagingOffersTheFormatsOfTheCategoryPicked() throws Exception {
        // This product is not seeded here; the two-argument openEnvironmentFlow writes it without
        // a category, so the category step comes first.
        DocumentReference product = FirebaseFirestore.getInstance().document("products/" + Tools.encodeNumbers(Tools.getProductKey(), "3560070000239"));
        EditProductActivity edit = LabelsAndFishingTest.openEnvironmentFlow(product, "Apple juice");
        waitForStep(edit, GuessCategoryFragment.class);
        // Beverages is picked, then Fruit juices inside it, and the formats offered at the
        // packaging step follow that choice.
        clickRow(edit, "Beverages");
        clickRow(edit, "Fruit juices");
        waitForStep(edit, ProductLabelsFragment.class).requireView().findViewById(R.id.validateButton).performClick();

        noneOnThisProduct(edit, SortingInstructionPicFragment.class);
        // glassBottleOnly picks the Bottle row from the formats offered for the chosen category,
        // then confirms the step.
        LabelsAndFishingTest.glassBottleOnly(edit, waitForStep(edit, PackagingFragment.class));
        // Reaching the origins photo step is the end of the check.
        waitForStep(edit, OriginPicFragment.class);
    }

    @Test
    public void noOriginWrittenAsksTheBrandByEmailThenSaves() throws Exception {
        String id = putProduct("3560070000215", "Rye crackers", null);
        // The brand document is keyed by the same brand name that putProduct writes, and it holds
        // the contact address the send button uses.
        Map<String, Object> brand = new HashMap<>();
        brand.put("contactEmail", "consumers@millbrook.example");
        FirebaseFirestore.getInstance().document("brands/Millbrook").set(brand);
        EditProductActivity edit = openEnvironmentFlow("Rye crackers");

        noneOnThisProduct(edit, SortingInstructionPicFragment.class);
        // The page action button confirms the seeded cardboard box as it is.
        waitForStep(edit, PackagingFragment.class).requireView().findViewById(R.id.pageActionButton).performClick();
        // With no origin photo either, the flow asks the brand by e-mail.
        noneOnThisProduct(edit, OriginPicFragment.class);

        waitForStep(edit, BrandEmailFragment.class).requireView().findViewById(R.id.brandEmailSendButton).performClick();
        // The send button starts the mail app; the intent it started is checked for the brand's
        // address and for a subject built from the string resource and the product name.
        Intent email = shadowOf(edit).getNextStartedActivity();
        assertArrayEquals(new String[]{"consumers@millbrook.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(edit.getString(R.string.env_origin_ask_to_brand_email_subject, "Rye crackers"), email.getStringExtra(Intent.EXTRA_SUBJECT));
        // Replying RESULT_OK stands for coming back from the mail app, and that return is what
        // lets the flow save.
        shadowOf(edit).receiveResult(email, Activity.RESULT_OK, null);

        // The save is asynchronous, so the document is polled until unspecifiedOrigins is true.
        waitFor(() -> Boolean.TRUE.equals(FirebaseFirestore.getInstance().document("products/" + id).get().getResult().getBoolean("unspecifiedOrigins")));
        assertEquals(Boolean.TRUE, FirebaseFirestore.getInstance().document("products/" + id).get().getResult().getBoolean("unspecifiedOrigins"));
    }

    @Test
    public void originPictureKeepsTheProductsOriginsAndMailsThemToCustomerService() throws Exception {
        String ean = "3560070000222";
        // Shapes one origin the way the app reads origins: name, slug, percentage 60.0 and a list
        // of country codes, here FR.
        Map<String, Object> wheat = new HashMap<>();
        wheat.put("name", "Wheat");
        wheat.put("slug", "wheat");
        wheat.put("percentage", 60.0);
        wheat.put("regions", new ArrayList<>(Arrays.asList("FR")));
        putProduct(ean, "Wheat crackers", Collections.singletonList(wheat));
        long start = System.currentTimeMillis() - 2000;
        EditProductActivity edit = openEnvironmentFlow("Wheat crackers");
        noneOnThisProduct(edit, SortingInstructionPicFragment.class);
        // The seeded packaging is confirmed, and the sorting-logo step is answered none.
        waitForStep(edit, PackagingFragment.class).requireView().findViewById(R.id.pageActionButton).performClick();

        ((CameraXFragment) waitForStep(edit, OriginPicFragment.class)).onPictureCaptured(picture());

        waitForStep(edit, FoodOriginsFragment.class);
        // The origins step lists the seeded Wheat once it has loaded, so its text is awaited.
        waitFor(() -> findText(edit.getWindow().getDecorView(), "Wheat") != null);
        assertNotNull(findText(edit.getWindow().getDecorView(), "Wheat"));
        // The origins photo is stored under the "origins" suffix, next to the "packaging" one.
        File picture = uploaded(ean, "origins");
        waitFor(() -> picture.isFile() && picture.lastModified() >= start);
        assertTrue("the origin picture is uploaded", picture.isFile() && picture.lastModified() >= start);
        edit.findViewById(R.id.nextButton).performClick();

        // Wheat has a country but no share: the customer service is asked, with the origin picture.
        waitForStep(edit, CustomerServiceEmailIntroFragment.class).requireView().findViewById(R.id.email_button).performClick();
        Intent email = shadowOf(edit).getNextStartedActivity();
        // The recipient comes from the report e-mail string resource rather than from a brand
        // document.
        assertArrayEquals(new String[]{edit.getString(R.string.report_email_adress)}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT), email.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(" : Wheat crackers"));
        // The body names the ingredient with its country, the seeded code FR being written as
        // France.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT), email.getStringExtra(Intent.EXTRA_TEXT).contains("Wheat - France"));
        ArrayList<Uri> attached = email.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Exactly one file is attached: the origins photo, whose name contains "origins-source".
        assertEquals(1, attached.size());
        assertTrue(attached.get(0).toString(), attached.get(0).getLastPathSegment().contains("origins-source"));
        shadowOf(edit).receiveResult(email, Activity.RESULT_OK, null);

        // Continuing from the end step opens the product's details and finishes the edit activity.
        waitForStep(edit, CustomerServiceEmailEndFragment.class).requireView().findViewById(R.id.customerServiceContinueButton).performClick();
        idle();
        assertEquals(ProductDetailActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(edit.isFinishing());
    }
}
