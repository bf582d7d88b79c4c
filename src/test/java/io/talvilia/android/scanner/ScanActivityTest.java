/*
 * Drives the scan screen under Robolectric, opening it from the home screen with onboarding marked
 * done and the camera permission granted. Instead of a camera read, scan builds a capture session
 * holding one EAN-13 code and hands it to the view model's onBarcodeScanned, the listener the
 * capture engine calls. Tests then wait on the view model's scan state or internet state and check
 * the views, the product sheet and the user's scan log in Firestore. putFoodProduct seeds a
 * product document under the id the app computes from the EAN.
 */
package io.talvilia.android.scanner;

import static io.talvilia.android.TestViews.idle;
import static io.talvilia.android.TestViews.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.scandit.datacapture.barcode.capture.BarcodeCapture;
import com.scandit.datacapture.barcode.capture.BarcodeCaptureSession;
import com.scandit.datacapture.barcode.capture.BarcodeCaptureSettings;
import com.scandit.datacapture.barcode.data.Barcode;
import com.scandit.datacapture.barcode.data.Symbology;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.talvilia.android.Main.MainActivity;
import io.talvilia.android.R;
import io.talvilia.android.Tools.Tools;

/**
 * Scanning. The scan screen opened from the home screen, a barcode handed to the app's own
 * barcode listener (the engine stand-in decodes nothing without a licence), and what the screen and
 * the stand-in servers show afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    /**
     * The code seeded and scanned by the known-barcode test.
     */
    static final String KNOWN = "3017620422003";

    @BeforeClass
    public static void startServers() {
        // Runs once, before any test in the class.
        stubs.server.LocalServers.start();
    }

    @org.junit.After
    public void clearStore() {
        // Runs after each test, clearing seeded products and scan log entries.
        FirebaseFirestore.clearLocalStore();
    }

    /** A food product as the product backend stores it, under the id the app computes. */
    static void putFoodProduct(String ean, String name, long grade) {
        Map<String, Object> nutrition = new HashMap<>();
        // The nutrition map is stored with the product, but the tests check only its name and
        // grade.
        nutrition.put("calories", 539.0);
        nutrition.put("fat", 30.9);
        nutrition.put("saturatedFat", 10.6);
        nutrition.put("sugar", 56.3);
        nutrition.put("sodium", 0.04);
        nutrition.put("proteins", 6.3);
        nutrition.put("fibers", 3.4);
        Map<String, Object> doc = new HashMap<>();
        doc.put("type", "food");
        doc.put("name", name);
        doc.put("brand", "Nutty");
        doc.put("grade", grade);
        doc.put("nutritionFacts", nutrition);
        // The id is the EAN encoded with the product key, the same key the scan log reference is
        // checked against.
        FirebaseFirestore.getInstance().document("products/" + Tools.encodeNumbers(Tools.getProductKey(), ean)).set(doc);
    }

    /** The scan screen as the home screen's scan button opens it. */
    static ScanActivity openScanFromHome() {
        Application app = ApplicationProvider.getApplicationContext();
        // Marks onboarding as done in the app's preference file before MainActivity is built;
        // commit writes synchronously, so the activity reads it.
        app.getSharedPreferences("io.talvilia.android.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE)
                .edit().putBoolean("ONBOARDING", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idle runs queued main-looper work so the home screen has settled before the scan button
        // is clicked.
        idle();
        main.findViewById(R.id.scan_button).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), next.getComponent().getClassName());
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, next).setup().get();
        idle();
        return scan;
    }

    static ScanActivityViewModel viewModel(ScanActivity scan) {
        // With the activity as owner, ViewModelProvider returns the instance the activity already
        // uses, so every call reaches the same state.
        return new ViewModelProvider(scan).get(ScanActivityViewModel.class);
    }

    /** What the engine hands the app's listener when it reads a code. */
    static void scan(ScanActivity scan, String ean) {
        ScanActivityViewModel vm = viewModel(scan);
        // The capture is bound to the view model's data capture context with default settings and
        // passed as the source of the scan.
        BarcodeCapture capture = BarcodeCapture.forDataCaptureContext(vm.getDataCaptureContext(), new BarcodeCaptureSettings());
        // The session holds exactly one EAN13_UPCA barcode; the frame data is an empty anonymous
        // implementation.
        vm.onBarcodeScanned(capture,
                new BarcodeCaptureSession(Collections.singletonList(new Barcode(Symbology.EAN13_UPCA, ean))),
                new com.scandit.datacapture.core.data.FrameData() { });
    }

    static List<DocumentSnapshot> scanLog() {
        // Reads the fixed local user's scan log; getResult requires the task to be complete when
        // called.
        return FirebaseFirestore.getInstance().collection("users/local-user-1/scanlog").get().getResult().getDocuments();
    }

    /**
     * Depth-first search for a shown TextView with exactly this text; isShown also needs every
     * ancestor to be visible.
     */
    static boolean shows(View view, String text) {
        // contentEquals compares against any CharSequence by content, so styled text still
        // matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void knownBarcodeShowsItsSheetAndIsLogged() throws Exception {
        putFoodProduct(KNOWN, "Hazelnut spread", 12);
        // The count is taken before scanning, so the check below asks for exactly one new entry.
        int logged = scanLog().size();
        ScanActivity scan = openScanFromHome();

        scan(scan, KNOWN);
        // Both the Found state and the log write come asynchronously, so each is waited for.
        waitFor(() -> viewModel(scan).getScanStateLiveData().getValue() == ScanActivityViewModel.ScanState.Found);
        waitFor(() -> scanLog().size() > logged);

        assertEquals("Hazelnut spread", ((TextView) scan.findViewById(R.id.header_product_name)).getText().toString());
        // A grade of 12 is shown as "12/100".
        assertEquals("12/100", ((TextView) scan.findViewById(R.id.header_product_grade)).getText().toString());
        assertEquals(logged + 1, scanLog().size());
        // The newest log entry refers to the product document, whose id must be the encoded EAN.
        DocumentReference logged1 = scanLog().get(scanLog().size() - 1).getDocumentReference("product");
        assertEquals(Tools.encodeNumbers(Tools.getProductKey(), KNOWN), logged1.getId());
    }

    @Test
    public void unknownBarcodeShowsTheNotFoundPanel() throws Exception {
        ScanActivity scan = openScanFromHome();

        // No document is seeded for this code.
        scan(scan, "3000000000017");
        waitFor(() -> viewModel(scan).getScanStateLiveData().getValue() == ScanActivityViewModel.ScanState.Unknown);

        assertEquals(View.VISIBLE, scan.findViewById(R.id.msgPanel).getVisibility());
        assertEquals(View.VISIBLE, scan.findViewById(R.id.positive_layout).getVisibility());
        // The not-found panel and its positive layout are visible while the product sheet is gone.
        assertEquals(View.GONE, scan.findViewById(R.id.main_container).getVisibility());
    }

    @Test
    public void losingTheNetworkShowsTheNoConnectionBanner() throws Exception {
        ScanActivity scan = openScanFromHome();
        ConnectivityManager cm = (ConnectivityManager) scan.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities none = ShadowNetworkCapabilities.newInstance();

        // Every registered network callback is told that the network now has no capabilities.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(ShadowNetwork.newInstance(1), none);
        }
        // The wait ends when the view model's internet state becomes 2.
        waitFor(() -> Integer.valueOf(2).equals(viewModel(scan).getInternetState().getValue()));

        // Without an offline database the banner stays up (capture paused) instead of the offline view.
        assertTrue(shows(scan.getWindow().getDecorView(), scan.getString(R.string.scan_network_status_no_connection)));
        // While the banner is up the beep button is kept invisible.
        assertEquals(View.INVISIBLE, scan.findViewById(R.id.beep_button).getVisibility());
    }
}
