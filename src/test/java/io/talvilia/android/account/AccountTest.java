/*
 * Drives the account screens from the home screen under Robolectric, against the servers from
 * LocalServers.start(), the local Play billing store and Firestore, with some tests in the French
 * locale. Each test starts from a cleared Firestore and billing store, a reset NavigationManager
 * and the onboarding flag set, then moves between screens as a user would: open clicks a view and
 * builds the activity from the intent that click started. Work started by clicks runs by idling
 * the main looper, by settle's fixed half second, or by waitFor with a condition. Member tests
 * first write a premium user document and wait until the app's preferences report premium, and
 * after each test the default account is signed back in if a test signed out.
 */
package io.talvilia.android.account;

import static io.talvilia.android.TestViews.idle;
import static io.talvilia.android.TestViews.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.android.billingclient.api.LocalPlayStore;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.LocalAuthAccounts;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.talvilia.android.Core.PushNotificationService;
import io.talvilia.android.EditEmail.EditEmailActivity;
import io.talvilia.android.Main.MainActivity;
import io.talvilia.android.Model.Diet;
import io.talvilia.android.R;
import io.talvilia.android.Tools.AppPreferences;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.account.account.AccountActivity;
import io.talvilia.android.account.dietpreferences.DietPreferencesActivity;
import io.talvilia.android.account.manageoffline.ManageOfflineActivity;
import io.talvilia.android.account.premiumstate.PremiumStateActivity;
import io.talvilia.android.account.referral.ReferralActivity;
import io.talvilia.android.account.referral.ReferralFriendsActivity;
import io.talvilia.android.premium.NewMemberActivity;
import io.talvilia.android.premium.PremiumActivity;

/**
 * The account from the home screen: profile edits, the paywall on the unpaid billing stand-in, a
 * member's state, offline settings and diet alerts, the referral screens, the contact e-mail and
 * the push service's channels.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static final String EMAIL = "sam.taylor@example.com";

    @BeforeClass
    public static void startServers() {
        // The servers start once for the whole class, before any test.
        stubs.server.LocalServers.start();
    }

    @Before
    public void freshState() {
        // The guard keeps initializeApp from running twice, since Firebase rejects a second
        // default app.
        if (com.google.firebase.FirebaseApp.getApps(context()).isEmpty()) com.google.firebase.FirebaseApp.initializeApp(context());
        FirebaseFirestore.clearLocalStore();
        LocalPlayStore.clear();
        NavigationManager.getInstance().reset();
        // commit() writes synchronously, so the flag is stored before any screen reads the
        // preferences.
        context().getSharedPreferences("io.talvilia.android.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE)
                .edit().putBoolean("ONBOARDING", true).commit();
    }

    @After
    public void signBackIn() {
        // profileNameAndZipcode ends signed out, so the default account is signed back in here
        // with a custom token and later tests again have a current user.
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            FirebaseAuth.getInstance().signInWithCustomToken(LocalAuthAccounts.createCustomToken(LocalAuthAccounts.DEFAULT_UID));
        }
    }

    private static Context context() {
        return ApplicationProvider.getApplicationContext();
    }

    /** Lets the background work started by a click run to its end. */
    private static void settle() throws InterruptedException {
        // Always spends 20 rounds of 25 ms, 500 ms of looper clock and about as much wall time,
        // with no condition to stop early as waitFor has.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the view isn't a TextView and NullPointerException if no
        // view has that id.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks a view and builds the screen it started. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Activity from, int viewId, Class<T> expected) {
        from.findViewById(viewId).performClick();
        idle();
        // getNextStartedActivity consumes the intent, so a second open from the same screen reads
        // the next one; if nothing was started, next is null and the line below throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Building from the started intent carries its extras into the new screen.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static AlertDialog editField(Activity activity, int cellId, String value) {
        activity.findViewById(cellId).performClick();
        idle();
        // The dialog the cell's click opened is taken as the latest one shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edit_text)).setText(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The dialog is returned so callers can check its error or whether it stayed open.
        return dialog;
    }

    private static AccountActivity accountFromHome() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the home screen's startup work finish before the account button is clicked.
        settle();
        return open(main, R.id.account_button, AccountActivity.class);
    }

    private static AccountActivity memberAccount() throws InterruptedException {
        Map<String, Object> member = new HashMap<>();
        member.put("premium", true);
        member.put("premium_provider", "stripe");
        // set() without merge replaces the whole user document with these two fields.
        FirebaseFirestore.getInstance().document("users/" + LocalAuthAccounts.DEFAULT_UID).set(member);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The app must read the new document and record premium in its preferences before the
        // account opens, or it would show the unpaid screens.
        waitFor(() -> AppPreferences.isPremium(main));
        return open(main, R.id.account_button, AccountActivity.class);
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void profileNameAndZipcode() throws Exception {
        AccountActivity account = accountFromHome();
        // Unpaid users get no diet cell.
        assertNull(account.findViewById(R.id.settings_cell_diet));

        editField(account, R.id.settings_cell_name, "Alex Morgan");
        waitFor(() -> text(account, R.id.name_value).equals("Alex Morgan"));
        assertEquals("Alex Morgan", text(account, R.id.name_value));
        // The new name must also reach the Auth account's display name, not only the screen.
        assertEquals("Alex Morgan", LocalAuthAccounts.getDisplayName(LocalAuthAccounts.DEFAULT_UID));

        // An empty postal code is refused under the field, and the dialog stays open.
        AlertDialog zipcode = editField(account, R.id.settings_cell_zipcode, "");
        assertEquals(account.getString(R.string.err_profile_invalid_zipcode_format),
                ((TextInputLayout) zipcode.findViewById(R.id.edit_text_container)).getError().toString());
        assertTrue(zipcode.isShowing());
        ((TextView) zipcode.findViewById(R.id.edit_text)).setText("75001");
        zipcode.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(account, R.id.zipcode_value).equals("75001"));
        assertEquals("75001", text(account, R.id.zipcode_value));
        assertFalse(zipcode.isShowing());
        // The zipcode is stored in the user document's postal_code field.
        assertEquals("75001", FirebaseFirestore.getInstance().document("users/" + LocalAuthAccounts.DEFAULT_UID).get().getResult().getString("postal_code"));

        // Signing out asks first, then leaves the account with nobody signed in.
        account.findViewById(R.id.settings_cell_disconnect).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the confirmed sign-out closes the account screen.
        waitFor(account::isFinishing);
        assertTrue(account.isFinishing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void paywallLeavesTheUserUnpaidUntilAPurchaseMakesAMember() throws Exception {
        AccountActivity account = accountFromHome();
        // The store lists the three prices; its purchase flow ends without buying.
        long[] micros = {2_490_000L, 6_990_000L, 12_000_000L};
        for (int i = 0; i < 3; i++) {
            LocalPlayStore.addProduct("premium_open_price_" + i, "subs", micros[i], "EUR");
        }
        PremiumActivity paywall = open(account, R.id.settings_cell_premium, PremiumActivity.class);
        // The middle offer is selected first; the slider picks the others, each shown with its cents.
        waitFor(() -> text(paywall, R.id.price_amount).equals("6,99\u00a0€"));
        assertEquals("6,99\u00a0€", text(paywall, R.id.price_amount));
        ((Slider) paywall.findViewById(R.id.slider)).setValue(2);
        // Slider value 2 picks the third product, whose 12.00 shows as 12 € with no cents, while
        // value 0 picks 2.49.
        assertEquals("12\u00a0€", text(paywall, R.id.price_amount));
        ((Slider) paywall.findViewById(R.id.slider)).setValue(0);
        assertEquals("2,49\u00a0€", text(paywall, R.id.price_amount));
        paywall.findViewById(R.id.upgrade_button).performClick();
        settle();
        // The flow ends without buying, so no screen starts and the preference stays unpaid.
        assertNull(shadowOf(paywall).getNextStartedActivity());
        assertFalse(AppPreferences.isPremium(paywall));

        // A bought subscription: the server hears of it from the store and marks the buyer a member,
        // which welcomes the new member; back home, the account shows the member's state.
        LocalPlayStore.buyOnNextFlow();
        paywall.findViewById(R.id.upgrade_button).performClick();
        // The purchase is confirmed through the server before the welcome screen starts, so this
        // waits for it.
        waitFor(() -> shadowOf(paywall).peekNextStartedActivity() != null);
        Intent welcome = shadowOf(paywall).getNextStartedActivity();
        assertEquals(NewMemberActivity.class.getName(), welcome.getComponent().getClassName());
        // The paywall reports RESULT_OK to whoever opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(paywall).getResultCode());
        NewMemberActivity newMember = Robolectric.buildActivity(NewMemberActivity.class, welcome).setup().get();
        newMember.findViewById(R.id.premium_button).performClick();
        // The welcome screen's button leads home, and that intent builds the next home screen.
        Intent home = shadowOf(newMember).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        waitFor(() -> AppPreferences.isPremium(main));
        // Each open consumes one started intent: home to account, then account to the member state
        // screen.
        PremiumStateActivity state = open(open(main, R.id.account_button, AccountActivity.class), R.id.settings_cell_premium, PremiumStateActivity.class);
        // The subscription's source is Play: its cancel link is Play's subscriptions page.
        waitFor(() -> state.findViewById(R.id.cancel_button).getVisibility() == View.VISIBLE);
        state.findViewById(R.id.cancel_button).performClick();
        waitFor(() -> shadowOf(state).peekNextStartedActivity() != null);
        assertEquals("https://play.google.com/store/account/subscriptions", shadowOf(state).getNextStartedActivity().getDataString());
    }

    @Test
    public void memberSeesTheCancelLinkOfTheSubscriptionSource() throws Exception {
        AccountActivity account = memberAccount();
        // The cancel link is the one the subscription's source gives: Stripe's customer portal.
        PremiumStateActivity state = open(account, R.id.settings_cell_premium, PremiumStateActivity.class);
        waitFor(() -> state.findViewById(R.id.cancel_button).getVisibility() == View.VISIBLE);
        state.findViewById(R.id.cancel_button).performClick();
        waitFor(() -> shadowOf(state).peekNextStartedActivity() != null);
        Intent cancel = shadowOf(state).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, cancel.getAction());
        // The data string is the failure message, and the link must end with the portal path for
        // the default uid.
        assertTrue(cancel.getDataString(), cancel.getDataString().endsWith("billing/portal?customer=" + LocalAuthAccounts.DEFAULT_UID));
    }

    @Test
    public void memberKeepsOfflineModeWhenDeactivationIsCancelled() throws Exception {
        // Offline mode is turned on before any screen opens, so the switch starts checked.
        AppPreferences.setOfflineEnabled(context(), true);
        AccountActivity account = memberAccount();
        ManageOfflineActivity offline = open(account, R.id.settings_cell_premium_offline, ManageOfflineActivity.class);
        SwitchCompat offlineSwitch = offline.findViewById(R.id.offline_control_switch_compat);
        assertTrue(offlineSwitch.isChecked());
        offlineSwitch.performClick();
        idle();
        AlertDialog deactivate = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button cancels the deactivation, and the switch must stay on.
        deactivate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(offlineSwitch.isChecked());
        assertTrue(AppPreferences.isOfflineEnabled(offline));
        // The storage bar's figures, counted from the phone's 64 GB data partition with 20 GB free.
        waitFor(() -> text(offline, R.id.legend_free_space).equals("20 GB"));
        assertEquals("20 GB", text(offline, R.id.legend_free_space));
        assertEquals("44 GB", text(offline, R.id.legend_other_apps));
    }

    @Test
    public void memberTurningOfflinePicturesOffIsAskedToConfirm() throws Exception {
        AppPreferences.setOfflineEnabled(context(), true);
        AppPreferences.setOfflinePicsEnabled(context(), true);
        AccountActivity account = memberAccount();
        ManageOfflineActivity offline = open(account, R.id.settings_cell_premium_offline, ManageOfflineActivity.class);
        SwitchCompat picsSwitch = offline.findViewById(R.id.offline_pics_control_switch_compat);
        assertTrue(picsSwitch.isChecked());
        // The user's first toggle after the screen opens is handled, not taken for a code change.
        picsSwitch.performClick();
        idle();
        AlertDialog deactivate = (AlertDialog) ShadowDialog.getLatestDialog();
        // A missing dialog fails here rather than with a NullPointerException below.
        assertNotNull(deactivate);
        assertEquals(offline.getString(R.string.offline_manage_deactivate_pics_msg),
                ((TextView) deactivate.findViewById(android.R.id.message)).getText().toString());
        assertTrue(deactivate.isShowing());
    }

    @Test
    public void memberTurnsOnADietAlert() throws Exception {
        AccountActivity account = memberAccount();
        // A diet alert turned on is kept once the warning is accepted on the way out.
        DietPreferencesActivity diet = open(account, R.id.settings_cell_diet, DietPreferencesActivity.class);
        // Turning gluten on is what makes the warning dialog appear on the way out below.
        diet.findViewById(R.id.gluten_switch).performClick();
        // Other diets are saved with the user's profile.
        DietPrefsOtherActivity other = open(diet, R.id.other_diets, DietPrefsOtherActivity.class);
        ((CheckBox) other.findViewById(R.id.kosher)).setChecked(true);
        // Saving from the menu writes the ticked diets to the user document's dietInterests list.
        shadowOf(other).clickMenuItem(R.id.action_ok);
        idle();
        assertEquals(Collections.singletonList("kosher"), FirebaseFirestore.getInstance()
                .document("users/" + LocalAuthAccounts.DEFAULT_UID).get().getResult().get("dietInterests"));
        // Leaving shows a warning dialog; accepting it keeps the gluten alert and closes the
        // screen.
        diet.onBackPressed();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(diet.isFinishing());
        assertTrue(AppPreferences.isDietWarning(diet, Diet.Companion.getGluten()));
    }

    @Test
    public void memberKeepsTheTypedDietWhenSavingOtherDietsAgain() throws Exception {
        AccountActivity account = memberAccount();
        // A typed diet ("paleo") was saved before, next to a ticked one.
        Map<String, Object> profile = new HashMap<>();
        profile.put("dietInterests", Arrays.asList("kosher", "paleo"));
        // merge keeps the premium fields memberAccount wrote; a plain set would drop them and the
        // user would no longer be a member.
        FirebaseFirestore.getInstance().document("users/" + LocalAuthAccounts.DEFAULT_UID).set(profile, SetOptions.merge());
        DietPreferencesActivity diet = open(account, R.id.settings_cell_diet, DietPreferencesActivity.class);
        DietPrefsOtherActivity other = open(diet, R.id.other_diets, DietPrefsOtherActivity.class);
        // Lets the screen load the saved list before saving it again untouched.
        idle();
        shadowOf(other).clickMenuItem(R.id.action_ok);
        idle();
        // paleo has no checkbox, so it survives only if the screen keeps typed diets it read.
        assertEquals(Arrays.asList("kosher", "paleo"), FirebaseFirestore.getInstance()
                .document("users/" + LocalAuthAccounts.DEFAULT_UID).get().getResult().get("dietInterests"));
    }

    @Test
    public void pushServiceSetsUpItsNotificationChannels() {
        // Only the service's creation runs, and that alone must register both channels.
        Robolectric.buildService(PushNotificationService.class).create();
        NotificationManager manager = context().getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel(context().getString(R.string.notification_channel_id)));
        assertNotNull(manager.getNotificationChannel(context().getString(R.string.notification_referral_channel_id)));
    }

    @Test
    public void referralScreensShowTheFriendsAndNoLinkWithoutTheKey() throws Exception {
        for (String name : new String[]{"Robin", "Kim"}) {
            Map<String, Object> referee = new HashMap<>();
            referee.put("firstname", name);
            referee.put("sign_up_through_referral", true);
            // Robin is created at 1 s and Kim at 2 s, with generated document ids, so the expected
            // Robin-then-Kim order can only come from the created field.
            referee.put("created", new Timestamp(name.equals("Robin") ? 1 : 2, 0));
            FirebaseFirestore.getInstance().collection("users/" + LocalAuthAccounts.DEFAULT_UID + "/referees").add(referee);
        }
        AccountActivity account = accountFromHome();
        ReferralActivity referral = open(account, R.id.settings_cell_invite_friend, ReferralActivity.class);

        ReferralFriendsActivity friends = open(referral, R.id.friends_button, ReferralFriendsActivity.class);
        RecyclerView list = friends.findViewById(R.id.friends_recycler);
        // The list fills asynchronously, so the test waits for the adapter and both rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        // Measuring and laying the recycler out makes it bind its rows; before that,
        // findViewHolderForAdapterPosition returns null.
        list.layout(0, 0, 1000, 1000);
        assertEquals("Robin", ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        assertEquals("Kim", ((TextView) list.findViewHolderForAdapterPosition(1).itemView).getText().toString());

        // The invite link is signed with the app's secret, which this machine doesn't have.
        referral.findViewById(R.id.copy_button).performClick();
        settle();
        // No link can be signed, so nothing reaches the clipboard.
        assertFalse(((ClipboardManager) referral.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
    }

    @Test
    public void contactMailCarriesTheMessageAndTheUserReference() {
        // The caller name is set in NavigationManager before the mail screen is built.
        NavigationManager.getInstance().putString(EditEmailActivity.KEY_CALLER_NAME, "MainActivity");
        ActivityController<EditEmailActivity> controller = Robolectric.buildActivity(EditEmailActivity.class).setup();
        EditEmailActivity mail = controller.get();
        ((TextView) mail.findViewById(R.id.et_problem_text)).setText("The scanner misses my barcode");
        shadowOf(mail).clickMenuItem(R.id.action_send);
        // Sending starts a SENDTO intent with a mailto address from resources.
        Intent sent = shadowOf(mail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("mailto:" + mail.getString(R.string.report_email_adress), sent.getDataString());
        String body = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("The scanner misses my barcode"));
        // The body must hold the user reference label followed by the default uid.
        assertTrue(body, body.contains(mail.getString(R.string.report_user_ref) + LocalAuthAccounts.DEFAULT_UID));
        assertTrue(mail.isFinishing());
    }
}
