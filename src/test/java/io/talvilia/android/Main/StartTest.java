/*
 * Robolectric tests of the app's start: each test sets the onboarding flag in shared preferences,
 * builds an activity by hand and checks which screen it asks to open next. nextStarted runs the
 * main looper and polls the activity's shadow until a start request shows up, because some routing
 * answers come back on other threads. An activity that is launched is never started by
 * Robolectric, so each next screen is built explicitly from its class or intent. The web page test
 * instead passes its URL and title through the NavigationManager singleton, which it resets first.
 */
package io.talvilia.android.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.chart.ChartQualityFragment;
import app.switchtab.SwitchFragment;
import io.talvilia.android.Help.help.HelpActivity;
import io.talvilia.android.History.HistoryFragment;
import io.talvilia.android.Lists.FavActivity;
import io.talvilia.android.OnBoarding.OnBoardingActivity;
import io.talvilia.android.R;
import io.talvilia.android.Search.SearchFragment;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.account.account.AccountActivity;
import io.talvilia.android.account.referral.NewRefereeActivity;
import io.talvilia.android.account.referral.WrongReferralLinkActivity;
import io.talvilia.android.scanner.ScanActivity;

/**
 * The program's start through its own graph: the launcher's routing, the intro, the home screen's
 * tabs and the in-app web page.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startServers() {
        // Runs once, before any test in the class; every test below runs against these servers.
        stubs.server.LocalServers.start();
    }

    private static void setOnboarded(boolean onboarded) {
        // commit writes synchronously, so the flag is stored before the next activity is built and
        // reads it; firstRunShowsTheIntroThenComesBack reads the same file and key back.
        ApplicationProvider.<Context>getApplicationContext()
                .getSharedPreferences("io.talvilia.android.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE)
                .edit().putBoolean("ONBOARDING", onboarded).commit();
    }

    /** The launcher's referral check answers from other threads: waits for it as a device would. */
    private static String nextStarted(android.app.Activity activity) {
        Intent next = null;
        // Up to 200 tries with 25 ms between them, so it gives up after about 199 × 25 ms ≈ 5 s of
        // real time.
        for (int i = 0; next == null && i < 200; i++) {
            if (i > 0) java.util.concurrent.locks.LockSupport.parkNanos(25_000_000L); // real time: the answer comes from another thread
            // Runs the tasks that other threads' callbacks posted to the main looper, so a start
            // they trigger is recorded before the check.
            shadowOf(Looper.getMainLooper()).idle();
            // The shadow removes the intent it returns, so each call sees the following start;
            // homeButtonsAndMenuOpenTheirScreens depends on this when it checks several buttons on
            // one activity.
            next = shadowOf(activity).getNextStartedActivity();
        }
        // null when nothing was started in time, which the callers' assertEquals then reports as
        // the actual value.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void appIsInjectedAndConfiguresWorkManager() {
        YukaApplication app = ApplicationProvider.getApplicationContext();
        assertNotNull(app.realm);
        // assertSame checks that the WorkManager configuration holds the very factory instance the
        // application holds, not an equal copy.
        assertSame(app.workerFactory, app.getWorkManagerConfiguration().getWorkerFactory());
    }

    @Test
    public void firstRunShowsTheIntroThenComesBack() {
        setOnboarded(false);
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        assertEquals(OnBoardingActivity.class.getName(), nextStarted(root));

        // The intro is built separately, because the launcher's request to open it doesn't create
        // it.
        OnBoardingActivity intro = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pages = intro.findViewById(R.id.intro_pager);
        // Jumps to the third page (index 2) without smooth scrolling.
        pages.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        View finish = null;
        // The pager keeps neighbouring pages as children, so several of them can contain a view
        // with this id; only the visible one is clicked.
        for (int i = 0; i < pages.getChildCount(); i++) {
            View button = pages.getChildAt(i).findViewById(R.id.intro_finish);
            if (button.getVisibility() == View.VISIBLE) finish = button;
        }
        finish.performClick();
        // The finish click must have stored ONBOARDING as true; false is the default used when the
        // key is missing.
        assertTrue(intro.getSharedPreferences("io.talvilia.android.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE).getBoolean("ONBOARDING", false));
        assertEquals(RootActivity.class.getName(), nextStarted(intro));
    }

    @Test
    public void onboardedUserGoesHome() {
        setOnboarded(true);
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(root));
    }

    @Test
    public void inviteLinkGoesToTheReferralScreens() {
        setOnboarded(true);
        // Gives the emulated device a fixed ANDROID_ID before the launcher runs.
        android.provider.Settings.Secure.putString(ApplicationProvider.<Context>getApplicationContext().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Intent invite = new Intent(Intent.ACTION_VIEW);
        // Packs the link data into the intent under the extra key the dynamic-links library reads,
        // so the launcher receives it as an opened link.
        SafeParcelableSerializer.serializeToIntentExtra(new DynamicLinkData(null,
                "https://app.example/invite?token=abc", 0, 0L, null, null),
                invite, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA");
        RootActivity root = Robolectric.buildActivity(RootActivity.class, invite).setup().get();
        String next = nextStarted(root);
        // Either referral screen passes, because this test checks the routing and not the result
        // of the token check; the message shows the name actually started.
        assertTrue(next, NewRefereeActivity.class.getName().equals(next)
                || WrongReferralLinkActivity.class.getName().equals(next));
    }

    @Test
    public void homeButtonsAndMenuOpenTheirScreens() {
        setOnboarded(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The two arrays go together: button i must open screen i.
        int[] buttons = {R.id.scan_button, R.id.favorites_button, R.id.account_button};
        Class<?>[] screens = {ScanActivity.class, FavActivity.class, AccountActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(main));
        }
        shadowOf(main).clickMenuItem(R.id.menu_help);
        assertEquals(HelpActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void searchOpensOnFocus() {
        setOnboarded(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.search_input).requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.search_container).getVisibility());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.search_container) instanceof SearchFragment);
    }

    @Test
    public void deepLinkOpensItsScreen() {
        setOnboarded(true);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/open?screen=account_delete"));
        // The screen parameter of the link decides which screen MainActivity opens once it is set
        // up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        assertEquals(DeleteAccount.class.getName(), nextStarted(main));
    }

    @Test
    public void eachTabShowsItsFragment() {
        setOnboarded(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = main.findViewById(R.id.view_pager);
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation);
        int[] items = {R.id.tab_history, R.id.tab_switch, R.id.tab_chart};
        Class<?>[] fragments = {HistoryFragment.class, SwitchFragment.class, ChartQualityFragment.class};
        // A new ViewPager starts on item 0, so going from the last tab to the first turns each
        // selection into a real page change.
        for (int i = 2; i >= 0; i--) {
            tabs.setSelectedItemId(items[i]);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            // Asks the adapter for the object at position i; it must be the expected fragment
            // class and already added to the activity.
            Object shown = pager.getAdapter().instantiateItem(pager, i);
            assertEquals(fragments[i], shown.getClass());
            assertTrue(((androidx.fragment.app.Fragment) shown).isAdded());
        }
    }

    @Test
    public void webPageShowsTheGivenPage() {
        // The singleton persists between tests, so it is reset before the extras are put and
        // WebActivity then reads only these two.
        NavigationManager.getInstance().reset();
        NavigationManager.getInstance()
                .putString("URL_EXTRA", "http://localhost/page.html")
                .putString("TITLE_EXTRA", "Rating details");
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        // The WebView shadow records the last URL passed to it.
        assertEquals("http://localhost/page.html", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("Rating details", web.getTitle().toString());
    }
}
