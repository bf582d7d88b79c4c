package io.talvilia.android.editProduct;

import static io.talvilia.android.TestViews.waitFor;
import static io.talvilia.android.editProduct.EditFlowTest.EAN;
import static io.talvilia.android.editProduct.EditFlowTest.clickRow;
import static io.talvilia.android.editProduct.EditFlowTest.product;
import static io.talvilia.android.editProduct.EditFlowTest.toCategoryStep;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.LocalAuthAccounts;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import io.talvilia.android.Main.UserDisabled;
import io.talvilia.android.R;
import io.talvilia.android.editProduct.end.ThanksUngradedActivity;
import io.talvilia.android.editProduct.infos.ProductInfoFragment;

/**
 * How a save ends. Choosing honey ends the flow with a save at once, on the ungraded thanks
 * screen; a save the backend refuses (the product got locked) or that cannot be sent (signed out)
 * shows the save-error message and starts no thanks screen; a disabled user's save leads to the
 * disabled screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rGB")
public class SaveOutcomesTest {

    @BeforeClass
    public static void startServers() {
        EditFlowTest.startServers();
    }

    @After
    public void clearStores() {
        FirebaseFirestore.clearLocalStore();
    }

    /** Honey is not graded: picking it saves at once, and the thanks screen for ungraded products says why. */
    @Test
    public void honeyIsSavedUngradedThenThankedWithoutGrade() throws Exception {
        EditProductActivity activity = saveHoney();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThanksUngradedActivity.class.getName(), next.getComponent().getClassName());
        DocumentSnapshot saved = product(EAN).get().getResult();
        assertEquals("Acacia honey", saved.getString("name"));
        assertEquals("honey", saved.getString("category"));
        assertEquals("honey", saved.getString("gradeForbiddenReason"));
        assertNull(saved.get("nutritionFacts"));
        ThanksUngradedActivity thanks = Robolectric.buildActivity(ThanksUngradedActivity.class, next).setup().get();
        assertEquals(thanks.getString(R.string.category_not_graded_desc_honey),
                ((TextView) thanks.findViewById(R.id.description)).getText().toString());
    }

    /** A flow started after a save in the same session begins at its first step, not at the first flow's end. */
    @Test
    public void aFlowStartedAfterASaveBeginsAtItsFirstStep() throws Exception {
        EditProductActivity first = saveHoney();
        assertEquals(ThanksUngradedActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        EditProductActivity second = Robolectric.buildActivity(EditProductActivity.class, first.getIntent()).setup().get();
        EditFlowTest.waitForStep(second, ProductInfoFragment.class);
        assertNull(shadowOf(second).getNextStartedActivity());
        assertFalse(second.isFinishing());
    }

    /** A new honey product taken to its category and saved: the flow's screen, once it starts the next one. */
    private static EditProductActivity saveHoney() throws Exception {
        EditProductActivity activity = toCategoryStep("Acacia honey", "Hive", "Acacia honey 100%", "1", "1", "1", "1", "1", "1", "1", "1");
        clickRow(activity, "Sweet snacks");
        clickRow(activity, "Honey");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return activity;
    }

    /** The message of the dialog on screen (the progress dialog has none), once one shows. */
    private static String saveErrorMessage() throws InterruptedException {
        waitFor(() -> !shownMessage().isEmpty());
        return shownMessage();
    }

    private static String shownMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog instanceof AlertDialog && dialog.isShowing() ? dialog.findViewById(android.R.id.message) : null;
        return message == null ? "" : message.getText().toString();
    }

    /** A product locked on the backend while it was being edited: the backend refuses the save. */
    @Test
    public void saveOfALockedProductIsRefusedWithTheLockedMessage() throws Exception {
        EditProductActivity activity = toCategoryStep("Acacia honey", "Hive", "Acacia honey 100%", "1", "1", "1", "1", "1", "1", "1", "1");
        product(EAN).set(Collections.singletonMap("locked", true), SetOptions.merge());

        clickRow(activity, "Sweet snacks");
        clickRow(activity, "Honey");

        assertEquals(activity.getString(R.string.err_saving_product_locked), saveErrorMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(product(EAN).get().getResult().contains("name"));
    }

    /** A user the administrator disabled meanwhile: the backend refuses the save, and the user is told on the disabled screen. */
    @Test
    public void saveOfADisabledUserLeadsToTheDisabledScreen() throws Exception {
        EditProductActivity activity = toCategoryStep("Acacia honey", "Hive", "Acacia honey 100%", "1", "1", "1", "1", "1", "1", "1", "1");
        stubs.server.LocalServers.setUserDisabled(LocalAuthAccounts.DEFAULT_UID, true);
        try {
            clickRow(activity, "Sweet snacks");
            clickRow(activity, "Honey");

            waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertEquals(UserDisabled.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertFalse(product(EAN).get().getResult().contains("name"));
        } finally {
            stubs.server.LocalServers.setUserDisabled(LocalAuthAccounts.DEFAULT_UID, false);
        }
    }

    /** Signed out before the end: there is no ID token to save with, so the generic save error shows. */
    @Test
    public void saveWithoutSignedInUserShowsTheSaveError() throws Exception {
        EditProductActivity activity = toCategoryStep("Acacia honey", "Hive", "Acacia honey 100%", "1", "1", "1", "1", "1", "1", "1", "1");
        FirebaseAuth.getInstance().signOut();
        try {
            clickRow(activity, "Sweet snacks");
            clickRow(activity, "Honey");

            assertEquals(activity.getString(R.string.err_saving_product), saveErrorMessage());
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(product(EAN).get().getResult().contains("name"));
        } finally {
            FirebaseAuth.getInstance().signInWithCustomToken(LocalAuthAccounts.createCustomToken(LocalAuthAccounts.DEFAULT_UID));
        }
    }
}
