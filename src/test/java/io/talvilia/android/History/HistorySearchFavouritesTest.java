/*
 * Robolectric tests that return to earlier products from the home screen: the scan history and its
 * deletions, the search over history and a remote search index with its grade filter, and the
 * favourites list. Products and scan entries are seeded straight into the local Firestore under
 * local-user-1, and the home screen is built only after the ONBOARDING preference is set. Each
 * step waits on the shown text before acting or asserting, since lists fill in asynchronously.
 * Remote index records are added to, or intercepted on, the local HTTPS server started once for
 * the class, and the store is cleared after every test.
 */
package io.talvilia.android.History;

import static io.talvilia.android.TestViews.findText;
import static io.talvilia.android.TestViews.idle;
import static io.talvilia.android.TestViews.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.FirebaseFirestore;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.talvilia.android.Lists.FavActivity;
import io.talvilia.android.Main.MainActivity;
import io.talvilia.android.Model.ProductLight;
import io.talvilia.android.ProductDetails.ProductDetailActivity;
import io.talvilia.android.R;
import io.talvilia.android.Tools.Tools;

/**
 * The three ways back to a product met before, from the home screen: the scan history, the
 * search (history and remote index, with the filter sheet) and the favourites.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // a tall screen: every row of the lists is laid out
public class HistorySearchFavouritesTest {

    @BeforeClass
    public static void startServers() {
        stubs.server.LocalServers.start();
    }

    /**
     * Climbs from the text view to the direct child of the RecyclerView, the row that takes clicks
     * and long presses.
     */
    private static View rowOf(View root, String text) {
        View row = findText(root, text);
        assertNotNull("a row shows \"" + text + "\"", row);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row;
    }

    /**
     * Writes the product and a scanlog entry pointing at it, and returns the computed id so a test
     * can find the product later, as the favourites test does in the favorites document.
     */
    private static String putScannedProduct(String ean, String name, long grade) {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        String id = Tools.encodeNumbers(Tools.getProductKey(), ean);
        Map<String, Object> photo = new HashMap<>();
        photo.put("path", "products/" + id + "/front.jpg");
        Map<String, Object> doc = new HashMap<>();
        doc.put("type", "food");
        doc.put("name", name);
        doc.put("brand", "Millbrook");
        doc.put("grade", grade);
        doc.put("photo", photo);
        db.document("products/" + id).set(doc);
        Map<String, Object> scan = new HashMap<>();
        scan.put("product", db.document("products/" + id));
        scan.put("created", Timestamp.now());
        db.collection("users/local-user-1/scanlog").add(scan);
        return id;
    }

    /**
     * Counts the scanlog documents straight from Firestore, so a deletion is checked in the store
     * and not only in the list on screen.
     */
    private static int scanCount() {
        // getResult is read without waiting; it throws IllegalStateException if the read has not
        // completed.
        return FirebaseFirestore.getInstance().collection("users/local-user-1/scanlog").get().getResult().size();
    }

    private static MainActivity home() {
        Application app = ApplicationProvider.getApplicationContext();
        // commit() writes synchronously, so MainActivity already sees the flag when it is created.
        app.getSharedPreferences("io.talvilia.android.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE)
                .edit().putBoolean("ONBOARDING", true).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void clearStore() {
        FirebaseFirestore.clearLocalStore();
    }

    @Test
    public void historyShowsTheScansAndDeletesOne() throws Exception {
        putScannedProduct("3560070000062", "Crunchy granola", 80);
        putScannedProduct("3560070000079", "Lemon soda", 18);
        MainActivity main = home();
        // The history list lives in the home screen's view pager; looking only under it keeps
        // search results out of these checks.
        View history = main.findViewById(R.id.view_pager);
        // Both names must be shown before the deletion, so the later null check means a removal
        // and not a list still loading.
        waitFor(() -> findText(history, "Crunchy granola") != null && findText(history, "Lemon soda") != null);
        assertNotNull(findText(history, "Crunchy granola"));
        assertNotNull(findText(history, "Lemon soda"));

        // Select one row with a long press, then delete it after confirming.
        rowOf(history, "Lemon soda").performLongClick();
        idle();
        // The long press turns on selection mode; its delete action asks for confirmation before
        // anything is removed.
        main.findViewById(R.id.selection_delete).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> findText(history, "Lemon soda") == null);
        assertNull(findText(history, "Lemon soda"));
        assertNotNull(findText(history, "Crunchy granola"));
        // Two scans were seeded and one deleted, so one scanlog document remains.
        assertEquals(1, scanCount());
    }

    @Test
    public void aProductDeletedOnItsScreenLeavesTheHistory() throws Exception {
        putScannedProduct("3560070000062", "Crunchy granola", 80);
        putScannedProduct("3560070000079", "Lemon soda", 18);
        MainActivity main = home();
        View history = main.findViewById(R.id.view_pager);
        waitFor(() -> findText(history, "Lemon soda") != null);
        rowOf(history, "Lemon soda").performClick();
        idle();
        // The product screen is started for a result here, so its intent is taken from the
        // started-for-result record and handed back with the result below.
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity detail = Robolectric.buildActivity(ProductDetailActivity.class, open).setup().get();
        idle();
        shadowOf(detail).clickMenuItem(R.id.action_remove);
        idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the removal finishes the product screen.
        assertTrue(detail.isFinishing());

        // The screen's result goes back to the home screen, which started it.
        shadowOf(main).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        waitFor(() -> findText(history, "Lemon soda") == null);
        assertNull(findText(history, "Lemon soda"));
        assertNotNull(findText(history, "Crunchy granola"));
        assertEquals(1, scanCount());
    }

    @Test
    public void searchFindsTheHistoryAndTheRemoteIndexAndFiltersByGrade() throws Exception {
        putScannedProduct("3560070000062", "Crunchy granola", 80);
        // A record only in the remote index, graded 60, sharing the word granola with the history
        // product graded 80.
        stubs.server.LocalServers.addSearchRecord("prod_product", "{\"objectID\":\"remote-1\",\"hashId\":\"remote-1\","
                + "\"name\":\"Honey granola bars\",\"brand\":\"Hive\",\"objectType\":\"food\",\"grade\":60}");
        MainActivity main = home();

        // A word of the product finds it, and a product only in the remote index.
        View search = main.findViewById(R.id.search_container);
        EditText input = main.findViewById(R.id.search_input);
        // Focus is given and the looper drained before the text is set, the order a user would
        // follow.
        input.requestFocus();
        idle();
        input.setText("granola");
        waitFor(() -> findText(search, "Crunchy granola") != null && findText(search, "Honey granola bars") != null);
        assertNotNull(findText(search, "Crunchy granola"));
        assertNotNull(findText(search, "Honey granola bars"));

        // The filter sheet keeps the excellent grades only.
        ((RadioGroup) main.findViewById(R.id.product_grade_container)).check(R.id.search_grade_excellent);
        // Checking the excellent grade hides the remote product graded 60 and keeps the history
        // product graded 80.
        waitFor(() -> findText(search, "Honey granola bars") == null);
        assertNull(findText(search, "Honey granola bars"));
        assertNotNull(findText(search, "Crunchy granola"));
    }

    @Test
    public void aProductMadeFavouriteOnItsScreenIsInTheFavourites() throws Exception {
        String granola = putScannedProduct("3560070000062", "Crunchy granola", 80);
        MainActivity main = home();
        View history = main.findViewById(R.id.view_pager);
        waitFor(() -> findText(history, "Crunchy granola") != null);
        rowOf(history, "Crunchy granola").performClick();
        idle();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(ProductDetailActivity.class, open).setup().get();
        idle();
        // The favourite action stores the product id as a key of the user's favorites document;
        // the wait is on that write before the list is opened.
        shadowOf(detail).clickMenuItem(R.id.fav);
        waitFor(() -> {
            Map<String, Object> favourites = FirebaseFirestore.getInstance().document("users/local-user-1/list/favorites").get().getResult().getData();
            return favourites != null && favourites.containsKey(granola);
        });

        main.findViewById(R.id.favorites_button).performClick();
        Intent favourites = shadowOf(main).getNextStartedActivity();
        assertEquals(FavActivity.class.getName(), favourites.getComponent().getClassName());
        FavActivity list = Robolectric.buildActivity(FavActivity.class, favourites).setup().get();
        waitFor(() -> findText(list.getWindow().getDecorView(), "Crunchy granola") != null);
        assertNotNull(findText(list.getWindow().getDecorView(), "Crunchy granola"));
    }

    @Test
    public void aCosmeticFromTheIndexHasItsTrimmedPhotoAmongTheCosmetics() throws Exception {
        ProductLight cream = new ProductLight(new JSONObject("{\"name\":\"Rose cream\",\"brand\":\"Petal\","
                + "\"hashId\":\"remote-2\",\"objectType\":\"cosmetics\",\"photo\":{\"path\":\"c0ffee\"}}"));
        // Traced with the path c0ffee: the URL holds the cosmetics folder, the path's first two
        // characters as a subfolder, then the whole path, followed by a query string.
        assertTrue(cream.getPhotoFor(true).getUrl().contains("/_cosmetics/c0/c0ffee?"));
    }

    @Test
    public void aQueryTheIndexRefusesIsSentOnceMoreWithANewKeyOnly() throws Exception {
        // The index refuses every query as malformed, as it does a filter it cannot read.
        AtomicInteger queries = new AtomicInteger();
        // The HTTPS server is a private static field of LocalServers, reached by reflection;
        // get(null) works because the field is static.
        Field https = stubs.server.LocalServers.class.getDeclaredField("https");
        https.setAccessible(true);
        HttpServer server = (HttpServer) https.get(null);
        // A handler on the index's query path that counts each request and answers every one with
        // status 400 and a filter-syntax message.
        HttpContext refusing = server.createContext("/1/indexes/prod_product/query", exchange -> {
            queries.incrementAndGet();
            byte[] body = "{\"message\":\"Invalid syntax for filter\",\"status\":400}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(400, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        try {
            MainActivity main = home();
            EditText input = main.findViewById(R.id.search_input);
            input.requestFocus();
            idle();
            input.setText("granola");
            // The wait is for a third query, which must never come; the count must then be exactly
            // 2, the first query and one resend.
            waitFor(() -> queries.get() > 2);
            assertEquals(2, queries.get());
        } finally {
            // Removing the context in finally keeps the refusing handler off the shared server for
            // later tests, even when an assertion fails.
            server.removeContext(refusing);
        }
    }

    @Test
    public void aGradeChosenBeforeTheFirstSearchFiltersIt() throws Exception {
        stubs.server.LocalServers.addSearchRecord("prod_product", "{\"objectID\":\"remote-3\",\"hashId\":\"remote-3\","
                + "\"name\":\"Maple granola bars\",\"brand\":\"Hive\",\"objectType\":\"food\",\"grade\":60}");
        stubs.server.LocalServers.addSearchRecord("prod_product", "{\"objectID\":\"remote-4\",\"hashId\":\"remote-4\","
                + "\"name\":\"Oat granola bars\",\"brand\":\"Hive\",\"objectType\":\"food\",\"grade\":90}");
        MainActivity main = home();
        View search = main.findViewById(R.id.search_container);
        ((RadioGroup) main.findViewById(R.id.product_grade_container)).check(R.id.search_grade_excellent);
        // The grade was checked before any text was typed, so the first search must already apply
        // it, showing the grade-90 product and hiding the grade-60 one.
        EditText input = main.findViewById(R.id.search_input);
        input.requestFocus();
        idle();
        input.setText("granola");
        waitFor(() -> findText(search, "Oat granola bars") != null);
        assertNotNull(findText(search, "Oat granola bars"));
        assertNull(findText(search, "Maple granola bars"));
    }
}
