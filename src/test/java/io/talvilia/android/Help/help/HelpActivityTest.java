/*
 * Robolectric tests that walk the help screens the way a user reaches them: from the home screen's
 * menu, or from a product opened in the scan history and then its edit action. Robolectric does
 * not launch started activities itself, so each step clicks a view, takes the intent the previous
 * activity started, and builds the next activity from it. Products and scans are seeded straight
 * into the local Firestore under the user path local-user-1, the ONBOARDING preference is set
 * before each home screen is built, and the store is cleared after each test.
 */
package io.talvilia.android.Help.help;

import static io.talvilia.android.TestViews.findText;
import static io.talvilia.android.TestViews.idle;
import static io.talvilia.android.TestViews.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.FirebaseFirestore;
import com.scandit.datacapture.barcode.capture.BarcodeCapture;
import com.scandit.datacapture.barcode.capture.BarcodeCaptureSession;
import com.scandit.datacapture.barcode.capture.BarcodeCaptureSettings;
import com.scandit.datacapture.barcode.data.Barcode;
import com.scandit.datacapture.barcode.data.Symbology;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.talvilia.android.Help.FAQActivity;
import io.talvilia.android.Help.HelpNoGradeProduct;
import io.talvilia.android.Help.HelpScanActivity;
import io.talvilia.android.Help.HelpScanViewModel;
import io.talvilia.android.Help.HelpWrongProductScanActivity;
import io.talvilia.android.Help.enhancedemail.EnhancedEmailActivity;
import io.talvilia.android.Help.helpwrongproductpicture.HelpWrongProductPictureActivity;
import io.talvilia.android.Main.MainActivity;
import io.talvilia.android.Model.FoodProduct;
import io.talvilia.android.ProductDetails.ProductDetailActivity;
import io.talvilia.android.R;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.Tools;

/**
 * The help hub as the product screen opens it: its tree for that product, the help search, the
 * articles, the "wrong product" path to the photo step and the support e-mail with a picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // a tall screen: every row of the lists is laid out
public class HelpActivityTest {

    /**
     * Barcode of the seeded product; the wrong-product test feeds this same barcode to the
     * scanner.
     */
    private static final String EAN = "3560070000055";

    @BeforeClass
    public static void startServers() {
        stubs.server.LocalServers.start();
    }

    /** Clicks the row of a list that shows the given text. */
    private static void clickRow(Activity activity, String text) throws InterruptedException {
        // Waits for the text to appear before looking it up, so rows filled in asynchronously are
        // found.
        View root = activity.getWindow().getDecorView();
        waitFor(() -> findText(root, text) != null);
        View row = findText(root, text);
        assertNotNull("a row shows \"" + text + "\"", row);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // The click goes to the row itself, the direct child of the RecyclerView reached by
        // climbing the parents above, not to the inner text view; the looper is then drained so
        // the click's effects run.
        row.performClick();
        idle();
    }

    /**
     * Drains the looper first so a start posted to it is recorded, then takes and consumes the
     * next started intent, checking it targets the expected class by its fully qualified name;
     * callers build that activity from the returned intent.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(expected.getSimpleName() + " is started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A scanned food product in the user's history, as the scanner stores both. */
    private static void putScannedProduct() {
        // Writes the product and a scanlog entry that references it, so the product is listed in
        // the home screen's history; the photo path sits under the product's own id.
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        String id = Tools.encodeNumbers(Tools.getProductKey(), EAN);
        Map<String, Object> photo = new HashMap<>();
        photo.put("path", "products/" + id + "/front.jpg");
        Map<String, Object> doc = new HashMap<>();
        doc.put("type", "food");
        doc.put("name", "Oat crackers");
        doc.put("brand", "Millbrook");
        doc.put("grade", 72L);
        doc.put("photo", photo);
        doc.put("updated", Timestamp.now());
        db.document("products/" + id).set(doc);
        Map<String, Object> scan = new HashMap<>();
        scan.put("product", db.document("products/" + id));
        scan.put("created", Timestamp.now());
        // The scan log is written under the fixed path local-user-1 rather than through the
        // signed-in uid.
        db.collection("users/local-user-1/scanlog").add(scan);
    }

    private static MainActivity home() {
        Application app = ApplicationProvider.getApplicationContext();
        // commit() writes synchronously, so the flag is stored before MainActivity is created and
        // reads its preferences.
        app.getSharedPreferences("io.talvilia.android.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE)
                .edit().putBoolean("ONBOARDING", true).commit();
        // setup() runs create, start, post-create, resume and visible, so the returned activity is
        // fully shown.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static HelpActivity openHelp(Activity from) throws InterruptedException {
        // Builds HelpActivity from the intent the caller started and returns only once the app
        // section's title is shown, meaning the tree has been filled in.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, next(from, HelpActivity.class)).setup().get();
        waitFor(() -> findText(help.getWindow().getDecorView(), help.getString(R.string.help_section_app)) != null);
        return help;
    }

    /** The home screen's menu opens the help hub. */
    private static HelpActivity openHelpFromMenu() throws InterruptedException {
        MainActivity main = home();
        // Fires the options-menu item as if it were tapped; the help hub start is then taken by
        // openHelp.
        shadowOf(main).clickMenuItem(R.id.menu_help);
        return openHelp(main);
    }

    /** From the home screen's history to the product's screen, then its help. */
    private static HelpActivity openHelpOfProduct() throws InterruptedException {
        putScannedProduct();
        MainActivity main = home();
        // Tapping the history row starts the product screen; its edit action is what starts the
        // help hub for that product.
        clickRow(main, "Oat crackers");
        Activity detail = Robolectric.buildActivity(ProductDetailActivity.class, next(main, ProductDetailActivity.class)).setup().get();
        idle();
        shadowOf(detail).clickMenuItem(R.id.action_edit);
        HelpActivity help = openHelp(detail);
        // For a product's help the product section must appear too, besides the app section
        // openHelp already waited for.
        waitFor(() -> findText(help.getWindow().getDecorView(), help.getString(R.string.help_section_product)) != null);
        return help;
    }

    @After
    public void clearStore() {
        // Keeps products and scans seeded by one test out of the next test's history.
        FirebaseFirestore.clearLocalStore();
    }

    @Test
    public void menuHelpShowsTheTreeAndSearchesTheHelp() throws Exception {
        HelpActivity help = openHelpFromMenu();
        View root = help.getWindow().getDecorView();
        assertNotNull(findText(root, help.getString(R.string.help_item_camera)));
        assertNotNull(findText(root, help.getString(R.string.help_item_articles)));

        // The help search asks the HelpDocs stand-in; the app's HelpDocs key is empty here, so the
        // stand-in refuses it and no article is listed.
        ((SearchView) help.findViewById(R.id.search_view)).setQuery("grade", false);
        // idleFor moves the looper clock 500 ms ahead and runs every task delayed up to then; with
        // the request refused, the search container stays open and the progress bar stays visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, help.findViewById(R.id.search_container).getVisibility());
        assertEquals(View.VISIBLE, help.findViewById(R.id.progress_bar).getVisibility());
        // Back first closes the search, hiding its container, rather than leaving the screen.
        help.onBackPressed();
        assertEquals(View.GONE, help.findViewById(R.id.search_container).getVisibility());
    }

    @Test
    public void anArticleOpensOnTheFaqScreen() throws Exception {
        HelpActivity help = openHelpFromMenu();
        // Two clicks descend the tree: the articles entry, then the scoring-method article, which
        // starts the FAQ screen.
        clickRow(help, help.getString(R.string.help_item_articles));
        clickRow(help, help.getString(R.string.scoring_method));
        FAQActivity faq = Robolectric.buildActivity(FAQActivity.class, next(help, FAQActivity.class)).setup().get();
        // HelpDocs refuses the empty key: the screen says so.
        waitFor(() -> faq.getString(R.string._error).contentEquals(((TextView) faq.findViewById(R.id.subTitle)).getText()));
        // The toolbar still shows the article's name even though its content failed to load.
        assertEquals(faq.getString(R.string.scoring_method), ((TextView) faq.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(faq.getString(R.string._error), ((TextView) faq.findViewById(R.id.subTitle)).getText().toString());
    }

    @Test
    public void contributorWritesAboutAnUngradedProductForAnotherReason() throws Exception {
        // The product has no grade but a gradeForbiddenReason, and the user's contributions
        // document holds its id, so the user is a contributor of that product.
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        String id = Tools.encodeNumbers(Tools.getProductKey(), "3560070000062");
        Map<String, Object> doc = new HashMap<>();
        doc.put("type", "food");
        doc.put("name", "Dry cider");
        doc.put("gradeForbiddenReason", "alcohol");
        db.document("products/" + id).set(doc);
        Map<String, Object> contributions = new HashMap<>();
        contributions.put(id, Timestamp.now());
        db.document("users/local-user-1/list/contributions").set(contributions);
        // NavigationManager carries the product to HelpNoGradeProduct, which is then built without
        // an intent; getResult throws IllegalStateException if the read has not completed.
        NavigationManager.getInstance().withProduct(new FoodProduct(null, db.document("products/" + id).get().getResult()));

        HelpNoGradeProduct help = Robolectric.buildActivity(HelpNoGradeProduct.class).setup().get();
        // The contact mode is settled asynchronously; the button is clicked only once
        // getContactMode returns true, and it must then start the e-mail screen.
        waitFor(() -> help.getContactMode());
        help.findViewById(R.id.button).performClick();

        next(help, EnhancedEmailActivity.class);
    }

    @Test
    public void wrongProductLeadsFromTheProductsHelpToThePhotoStep() throws Exception {
        HelpActivity help = openHelpOfProduct();
        View root = help.getWindow().getDecorView();
        // The product's help shows that product's own name and the grade item.
        assertNotNull(findText(root, "Oat crackers"));
        assertNotNull(findText(root, help.getString(R.string.help_item_grade)));

        clickRow(help, help.getString(R.string.help_item_wrong_product));
        HelpWrongProductScanActivity wrong = Robolectric.buildActivity(HelpWrongProductScanActivity.class,
                next(help, HelpWrongProductScanActivity.class)).setup().get();
        // The button starts the scanner; the camera permission is granted after the click but
        // before the scanner screen is built.
        wrong.findViewById(R.id.button).performClick();
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        HelpScanActivity scan = Robolectric.buildActivity(HelpScanActivity.class, next(wrong, HelpScanActivity.class)).setup().get();
        // Fetched through the activity as ViewModelProvider owner, so this is the same view model
        // the screen uses and the scan below goes through its own handler.
        HelpScanViewModel scanner = new ViewModelProvider(scan).get(HelpScanViewModel.class);
        // The scan is delivered by hand: a capture on the view model's data capture context, a
        // session holding one EAN-13 barcode with EAN, and an empty frame; no camera frames are
        // involved.
        scanner.onBarcodeScanned(BarcodeCapture.forDataCaptureContext(scanner.getDataCaptureContext(), new BarcodeCaptureSettings()),
                new BarcodeCaptureSession(Collections.singletonList(new Barcode(Symbology.EAN13_UPCA, EAN))),
                new com.scandit.datacapture.core.data.FrameData() { });
        // peekNextStartedActivity looks without consuming, so next() below can still take the same
        // intent.
        waitFor(() -> shadowOf(scan).peekNextStartedActivity() != null);
        HelpWrongProductPictureActivity photo = Robolectric.buildActivity(HelpWrongProductPictureActivity.class,
                next(scan, HelpWrongProductPictureActivity.class)).setup().get();
        // The photo step opens on the take-front instruction.
        assertEquals(photo.getString(R.string.help_wrong_product_take_front),
                ((TextView) photo.findViewById(R.id.description)).getText().toString());
    }

    @Test
    public void supportEmailGoesOutWithAPicture() throws Exception {
        HelpActivity help = openHelpFromMenu();
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Registers an activity for ACTION_IMAGE_CAPTURE in the shadow package manager, so the
        // capture intent resolves to a handler.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        clickRow(help, help.getString(R.string.action_contact));
        EnhancedEmailActivity email = Robolectric.buildActivity(EnhancedEmailActivity.class,
                next(help, EnhancedEmailActivity.class)).setup().get();
        // The add-picture button opens a dialog sheet; its take-picture entry starts the capture
        // intent.
        email.findViewById(R.id.add_picture).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        findText(sheet.getWindow().getDecorView(), email.getString(R.string.help_take_picture)).performClick();
        Intent capture = shadowOf(email).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // RESULT_OK with a null data intent is how a camera returns after writing to a given
        // output URI; the single stream URI asserted below shows the app then keeps that file as
        // the picture.
        shadowOf(email).receiveResult(capture, Activity.RESULT_OK, null);
        ((EditText) email.findViewById(R.id.edit_text_issue)).setText("The barcode on my pack is smudged");
        // Sending starts a share intent; the app sends no mail itself.
        email.findViewById(R.id.action_send).performClick();

        Intent mail = shadowOf(email).getNextStartedActivity();
        // ACTION_SEND_MULTIPLE carries the pictures as a list in EXTRA_STREAM; the first recipient
        // is the app's report address and the body contains the typed issue.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertEquals(email.getString(R.string.report_email_adress), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("The barcode on my pack is smudged"));
        ArrayList<Uri> pictures = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, pictures.size());
        // The picture is shared as a content URI from the app's FileProvider authority, and the
        // intent flag grants the receiving app read access to it.
        assertEquals("content", pictures.get(0).getScheme());
        assertEquals("io.talvilia.android.fileprovider", pictures.get(0).getAuthority());
        assertTrue((mail.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
