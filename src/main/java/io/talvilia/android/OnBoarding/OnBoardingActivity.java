/*
 * Runs the first-launch introduction. It builds three IntroPage slides and hosts them in an
 * IntroFragment placed in the onboarding container, then waits for that fragment's finish
 * callback. On finish it stores a true "ONBOARDING" flag in the app's private preferences, then
 * starts RootActivity and closes itself, in that order.
 */
package io.talvilia.android.OnBoarding;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import io.talvilia.android.Main.RootActivity;
import io.talvilia.android.R;
import io.talvilia.android.Tools.NavigationManager;

import java.util.ArrayList;
import java.util.Locale;

import intro.IntroFragment;
import intro.IntroPage;

import introevents.IntroFinishListener;

public class OnBoardingActivity extends AppCompatActivity {
    private SharedPreferences preferences;

    /**
     * Page order matters: only the first page has a next label and only the third has a finish
     * label. The two visibilities follow the same pattern (next only first, finish only last).
     */
    private ArrayList<IntroPage> buildPages() {
        // Slide 1: carrot bitmap, localized strings
        IntroPage page1 = new IntroPage(
                R.mipmap.ic_onboarding_carrot,
                getString(R.string.onboarding_page_1_title),
                getString(R.string.onboarding_page_1_desc),
                getString(R.string.onboarding_next_text),
                "",
                R.mipmap.ic_intro_home_65,
                Color.parseColor("#66B584"),
                Color.parseColor("#ffffff"),
                Color.parseColor("#ffffff"),
                View.VISIBLE,
                View.GONE
        );

        // Slide 2: locale-specific products bitmap
        Locale locale = Locale.getDefault();
        // Only the language code is compared, so all regions of a language share one image. For
        // example, French from any region picks the French bitmap, and a language outside fr, es,
        // it and de, such as "pt", falls back to the English one.
        String lang = locale.getLanguage();
        int productsImageId;
        if (lang.equals("fr")) {
            productsImageId = R.mipmap.ic_onboarding_products_fr;
        } else if (lang.equals("es")) {
            productsImageId = R.mipmap.ic_onboarding_products_es;
        } else if (lang.equals("it")) {
            productsImageId = R.mipmap.ic_onboarding_products_it;
        } else if (lang.equals("de")) {
            productsImageId = R.mipmap.ic_onboarding_products_de;
        } else {
            productsImageId = R.mipmap.ic_onboarding_products_en;
        }
        IntroPage page2 = new IntroPage(
                productsImageId,
                getString(R.string.onboarding_page_2_title),
                getString(R.string.onboarding_page_2_desc),
                "",
                "",
                R.mipmap.ic_intro_search_67,
                Color.parseColor("#F0855B"),
                Color.parseColor("#ffffff"),
                Color.parseColor("#ffffff"),
                View.GONE,
                View.GONE
        );

        // Slide 3: reco bitmap, localized strings
        IntroPage page3 = new IntroPage(
                R.mipmap.ic_onboarding_reco,
                getString(R.string.onboarding_page_3_title),
                getString(R.string.onboarding_page_3_desc),
                "",
                getString(R.string.oboarding_finish_button),
                R.mipmap.ic_intro_thumb_54,
                Color.parseColor("#66B584"),
                Color.parseColor("#ffffff"),
                Color.parseColor("#ffffff"),
                View.GONE,
                View.VISIBLE
        );

        ArrayList<IntroPage> pages = new ArrayList<>();
        pages.add(page1);
        pages.add(page2);
        pages.add(page3);
        return pages;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getApplicationContext().getSharedPreferences("io.talvilia.android.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        // The theme is applied before setContentView so the inflated layout uses its attributes.
        setTheme(R.style.onBoardingTheme);
        setContentView(R.layout.onboarding_layout);
        // Lets the content be laid out under the status bar instead of below it.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a recreation such as a rotation, the FragmentManager has already restored the
        // fragment, so it is found here. The pages are then not rebuilt and no second fragment is
        // added on top.
        IntroFragment fragment = (IntroFragment) fragmentManager.findFragmentById(R.id.onboarding_container);
        if (fragment == null) {
            fragment = IntroFragment.newInstance(buildPages());
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.onboarding_container, fragment);
            transaction.commit();
        }
        // The listener is set whether the fragment is new or found, so each time onCreate runs the
        // fragment gets a listener bound to this activity instance.
        fragment.setFinishListener(new IntroFinishListener() {
            @Override
            public void onFinish() {
                // The flag is written before navigating away, so it is stored even though this
                // activity finishes right after.
                OnBoardingActivity.this.markOnboardingDone();
                OnBoardingActivity.this.launchRootAndFinish();
            }
        });
    }

    public void markOnboardingDone() {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putBoolean("ONBOARDING", true);
        // commit writes synchronously and returns once the preferences are written, unlike apply,
        // so the flag is stored before launchRootAndFinish runs.
        editor.commit();
    }

    public void launchRootAndFinish() {
        NavigationManager.getInstance().withTransitionType(0).startActivity(this, RootActivity.class);
        // RootActivity is started first and this screen finishes after, so Back from the root
        // screen does not return to the introduction.
        finish();
    }
}
