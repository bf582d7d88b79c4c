/*
 * Drives the older cosmetic edit activities one at a time under Robolectric: each test builds an
 * activity from the intent the previous one started, works its controls, and uses onlyStarted to
 * check that exactly one next screen of the expected class was launched. The full path puts the
 * product and the "add" caller into the shared NavigationManager, picks a category, chooses the
 * first pack option, accepts the camera dialog, takes a photo, confirms it and then reads the
 * saved Firestore document. A second test filters the category list by search. A third drives the
 * two-shot camera screen and measures the combined image. Local servers start once per class, a
 * camera app is installed before each test and the local Firestore store is cleared after each.
 */
package io.talvilia.android.editProduct.cosmetic;

import static io.talvilia.android.TestViews.crop;
import static io.talvilia.android.TestViews.findText;
import static io.talvilia.android.TestViews.idle;
import static io.talvilia.android.TestViews.installCameraApp;
import static io.talvilia.android.TestViews.takePhoto;
import static io.talvilia.android.TestViews.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import io.talvilia.android.Model.CosmeticProduct;
import io.talvilia.android.R;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.Tools;

/**
 * A new cosmetic through the older EditCosmetic screens, from its category to the thanks
 * screen, each step starting one screen, the composition photo read by the OCR and the product saved;
 * and a round pack's composition photo, shot in two halves with the screen's own camera.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderCosmeticPathTest {

    @BeforeClass
    public static void startServers() {
        // Runs once, before any test in the class, so every test finds the servers already up.
        stubs.server.LocalServers.start();
    }

    @Before
    public void installCamera() {
        // Runs before each test, so each one starts with a camera app installed for the photo
        // steps.
        installCameraApp();
    }

    @After
    public void clearStore() {
        // Runs after each test, so a document saved by one test, such as the product written on
        // the full path, is not seen by the next.
        FirebaseFirestore.clearLocalStore();
    }

    /** The one screen the activity started. */
    private static Intent onlyStarted(Activity activity, Class<?> next) {
        // getNextStartedActivity removes the intent from the shadow's queue; if nothing was
        // started the next line throws a NullPointerException rather than failing an assertion.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        // The first intent has already been taken, so any further started activity fails here,
        // even a second start of the same screen.
        assertNull("one screen at each step", shadowOf(activity).getNextStartedActivity());
        return intent;
    }

    @Test
    public void shampooIsSavedFromItsCategoryToTheThanksScreen() throws Exception {
        // The same EAN is encoded into the Firestore id read at the end, so the save is found only
        // under this product's key.
        String ean = "3560070000512";
        // The product as the first step hands it on: typed, with its front photo sent.
        CosmeticProduct product = new CosmeticProduct(null, null);
        product.setEan(ean);
        product.setName("Mild shampoo");
        product.setBrand("Millbrook");
        product.setGender(CosmeticProduct.Gender.both);
        product.setPath("https://media.example/front.jpg");
        product.setPhotoFrontToken("front-token");
        // The later screens read the shared NavigationManager, so the caller and product go there
        // before the first activity is built, besides travelling as the ARG_PRODUCT extra.
        NavigationManager.getInstance().putString("ARG_CALLER", "add").withProduct(product);
        Application app = ApplicationProvider.getApplicationContext();

        Activity categories = Robolectric.buildActivity(EditCosmetic2Activity.class,
                new Intent(app, EditCosmetic2Activity.class).putExtra("ARG_PRODUCT", product)).setup().get();
        View list = categories.findViewById(R.id.view_flipper);
        // The category rows appear asynchronously, so the test waits for the top-level row before
        // clicking.
        waitFor(() -> findText(list, "Hair care") != null);
        // findText returns the text view; the click goes to the RecyclerView item that holds it,
        // found by rowOf.
        rowOf(findText(list, "Hair care")).performClick();
        // idle lets the list switch to the subcategories of Hair care before Shampoos is looked
        // up.
        idle();
        rowOf(findText(list, "Shampoos")).performClick();
        // Choosing the leaf category starts EditCosmetic3Activity, whose intent carries the
        // product on to the next build.
        Intent composition = onlyStarted(categories, EditCosmetic3Activity.class);

        Activity flatOrRound = Robolectric.buildActivity(EditCosmetic3Activity.class, composition).setup().get();
        // With container 1 the take-picture button opens a dialog and the photo step; container 2,
        // in the round-pack test, leads instead to EditCosmetic5Activity.
        flatOrRound.findViewById(R.id.picture_radio_container_1).performClick();
        flatOrRound.findViewById(R.id.button_next).performClick();
        Intent tutorial = onlyStarted(flatOrRound, EditCosmetic4Activity.class);

        Activity photo = Robolectric.buildActivity(EditCosmetic4Activity.class, tutorial).setup().get();
        photo.findViewById(R.id.take_picture_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The upload and reading of the photo run asynchronously, so the test waits until a next
        // screen is started.
        takePhoto(photo);
        // peekNextStartedActivity leaves the intent queued, so onlyStarted can still take it.
        waitFor(() -> shadowOf(photo).peekNextStartedActivity() != null);
        Intent check = onlyStarted(photo, EditCosmetic6Activity.class);
        // The OCR finds the photo by its token, the one of the photo's download URL.
        assertNotEquals("media", ((CosmeticProduct) check.getSerializableExtra("ARG_PRODUCT")).getPhotoIngredientsListToken());

        Activity checkPhoto = Robolectric.buildActivity(EditCosmetic6Activity.class, check).setup().get();
        // Accepting the photo leads, asynchronously, to the thanks screen.
        checkPhoto.findViewById(R.id.yes_button).performClick();
        waitFor(() -> shadowOf(checkPhoto).peekNextStartedActivity() != null);
        Intent thanks = onlyStarted(checkPhoto, EditCosmetic7Activity.class);
        // The thanks screen is only built through setup; nothing on it is asserted before the
        // store is read.
        Robolectric.buildActivity(EditCosmetic7Activity.class, thanks).setup();

        // The id is the EAN encoded with the product key, as the app computes it; getResult throws
        // if the task has not completed, so this read relies on the local store answering at once.
        DocumentSnapshot saved = FirebaseFirestore.getInstance()
                .document("products/" + Tools.encodeNumbers(Tools.getProductKey(), ean)).get().getResult();
        assertEquals("Mild shampoo", saved.getString("name"));
        assertEquals("Millbrook", saved.getString("brand"));
        // The row labelled "Shampoos" is stored as the category key "shampoo".
        assertEquals("shampoo", saved.getString("category"));
    }

    @Test
    public void aLowercaseSearchFindsTheCapitalisedCategory() throws Exception {
        // Only an EAN is set and nothing goes into NavigationManager, since this test never leaves
        // the category screen.
        CosmeticProduct product = new CosmeticProduct(null, null);
        product.setEan("3560070000536");
        Activity categories = Robolectric.buildActivity(EditCosmetic2Activity.class,
                new Intent(ApplicationProvider.getApplicationContext(), EditCosmetic2Activity.class).putExtra("ARG_PRODUCT", product)).setup().get();
        View list = categories.findViewById(R.id.view_flipper);
        waitFor(() -> findText(list, "Hair care") != null);
        ((SearchView) categories.findViewById(R.id.search_view)).setQuery("shampoo", false);
        waitFor(() -> findText(list, "Shampoos") != null);
        assertNotNull(findText(list, "Shampoos"));
    }

    @Test
    public void roundPackIsShotInTwoHalvesOnItsOwnCamera() throws Exception {
        CosmeticProduct product = new CosmeticProduct(null, null);
        product.setEan("3560070000529");
        // The shared navigation state is set as on the full path, although this test starts at the
        // third screen.
        NavigationManager.getInstance().putString("ARG_CALLER", "add").withProduct(product);

        Activity flatOrRound = Robolectric.buildActivity(EditCosmetic3Activity.class,
                new Intent(ApplicationProvider.getApplicationContext(), EditCosmetic3Activity.class).putExtra("ARG_PRODUCT", product)).setup().get();
        // Container 2 makes the take-picture button open EditCosmetic5Activity directly, with no
        // dialog.
        flatOrRound.findViewById(R.id.picture_radio_container_2).performClick();
        flatOrRound.findViewById(R.id.button_next).performClick();
        Activity tutorial = Robolectric.buildActivity(EditCosmetic4Activity.class, onlyStarted(flatOrRound, EditCosmetic4Activity.class)).setup().get();
        tutorial.findViewById(R.id.take_picture_button).performClick();

        Activity halves = Robolectric.buildActivity(EditCosmetic5Activity.class, onlyStarted(tutorial, EditCosmetic5Activity.class)).setup().get();
        // One pass per half: a press and release of the shutter takes a shot, then crop confirms
        // it.
        for (int half = 0; half < 2; half++) {
            View shutter = halves.findViewById(R.id.photo_button);
            // The shutter gets a raw down then up touch event rather than a click.
            shutter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            shutter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            idle();
            crop(halves);
        }
        // OK is pressed only after both halves; the combined image and the next start come
        // asynchronously.
        halves.findViewById(R.id.ok_button).performClick();
        waitFor(() -> shadowOf(halves).peekNextStartedActivity() != null);

        onlyStarted(halves, EditCosmetic6Activity.class);
        // The photo is the two halves side by side, 30 px apart, each the camera's whole 1280 x 960 picture.
        BitmapFactory.Options photo = new BitmapFactory.Options();
        photo.inJustDecodeBounds = true;
        // The path is read from the shared NavigationManager; inJustDecodeBounds fills only the
        // size fields without loading pixels.
        BitmapFactory.decodeFile(NavigationManager.getInstance().getString("ARG_PHOTO_URI"), photo);
        // Worked: 2 × 1280 + 30 = 2590 pixels wide.
        assertEquals(2 * 1280 + 30, photo.outWidth);
    }

    private static View rowOf(View text) {
        // Climbs from the text view until the parent is the RecyclerView and returns that item
        // view; a view outside any RecyclerView ends the climb in an exception.
        View row = text;
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row;
    }
}
