/*
 * Explains how food products are graded. On devices set to Italian, three phrases become links
 * that open FAQ articles through HelpNavigator. If NavigationManager also holds a food product,
 * the screen shows its name and wires a detailed-scoring button to a calculator URL built from the
 * product's nutrient values, opened in WebActivity; in every other case that button is hidden. The
 * feedback block follows the ARG_OPTION flag, and the system Back and the menu home item both end
 * in NavigationManager.finishActivity.
 */
package io.talvilia.android.ProductDetails;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import io.talvilia.android.Help.HelpNavigator;
import io.talvilia.android.Help.enhancedemail.EnhancedEmailActivity;
import io.talvilia.android.Main.WebActivity;
import io.talvilia.android.Model.FoodProduct;
import io.talvilia.android.R;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.Tools;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Activity explaining how food products are graded
 */

public class FoodGradeInfoActivity extends AppCompatActivity {
    private boolean showFeedback;

    public static void onBackNavigationClick(FoodGradeInfoActivity activity, View view) {
        activity.goBack(view);
    }

    /**
     * Public static entry that forwards the url to openWebPage, which passes it as URL_EXTRA
     * together with the rating detail title.
     */
    public static void onWebLinkClick(FoodGradeInfoActivity activity, String url, View view) {
        activity.openWebPage(url, view);
    }

    public static void onEmailButtonClick(FoodGradeInfoActivity activity, View view) {
        activity.openEnhancedEmail(view);
    }

    private void goBack(View view) {
        onBackPressed();
    }

    private void openWebPage(String url, View view) {
        // The URL and title are handed over as NavigationManager arguments rather than as extras
        // on an Intent built here.
        NavigationManager.getInstance().putString("URL_EXTRA", url).putString("TITLE_EXTRA", getString(R.string.rating_detail)).withTransitionType(0).startActivity(this, WebActivity.class);
    }

    private void openEnhancedEmail(View view) {
        NavigationManager.getInstance()
            .withTransitionType(2)
            .startActivity(this, EnhancedEmailActivity.class);
    }

    /**
     * linkText must appear in the view's current text, and only its first occurrence becomes clickable.
     * Example: in "vedi Nutri-Score qui", "Nutri-Score" spans 5 to 16. Existing text styling is
     * dropped because the span is built from the plain string.
     */
    public void linkifyText(final AppCompatActivity activity, TextView textView, String linkText, final String url) {
        int start = textView.getText().toString().indexOf(linkText);
        SpannableString spannableString = new SpannableString(textView.getText().toString());
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The url value is handed to HelpNavigator.openArticleInFaq together with 0 and 1;
                // it is not loaded here.
                new HelpNavigator(activity).openArticleInFaq(url, 0, 1);
            }
        }, start, linkText.length() + start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight keeps a tapped link from showing a coloured press background.
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public void onBackPressed() {
        NavigationManager.getInstance().finishActivity(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("ARG_OPTION", showFeedback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scoring_food_activity);
        Toolbar toolbar = findViewById(R.id.pToolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(NavigationManager.getInstance().getCloseIconRes());
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new FoodGradeInfoClickListener(this));
        // set links if the language of the user's device is Italian
        if (Locale.getDefault().getLanguage().equals("it")) {
            // The linked phrases are Italian, so they only appear in the text under the Italian
            // locale. Each call passes the phrase to make clickable and the FAQ value to open.
            linkifyText(this, (TextView) findViewById(R.id.scoring_explanation_03), "Nutri-Score", "fw1tjp24o4");
            linkifyText(this, (TextView) findViewById(R.id.scoring_explanation_07_1), "seguenti studi", "bf5vi9gytc");
            linkifyText(this, (TextView) findViewById(R.id.scoring_explanation_09), "benefici per la salute", "whdil9afoj");
        }
        FoodProduct foodProduct = (FoodProduct) NavigationManager.getInstance().getProduct();
        // Both a food product and the Italian locale are required; otherwise the else branch hides
        // the detailed-scoring button.
        if (foodProduct != null && Locale.getDefault().getLanguage().equals("it")) {
            TextView productTitle = findViewById(R.id.product_title);
            productTitle.setText(foodProduct.getName());
            // build params for sending it to the editor
            Map<String, String> paramsMap = new HashMap<>();
            if (foodProduct.isBio() != null) {
                // A non-bio product maps to null here and is removed with the other nulls below,
                // so "labels[]" is only ever sent as "bio".
                paramsMap.put("labels[]", foodProduct.isBio() ? "bio" : null);
            }
            if (foodProduct.getCategory() != null) {
                paramsMap.put("category", foodProduct.getCategory());
            }
            if (foodProduct.getIngredientsList() != null) {
                paramsMap.put("ingredients", foodProduct.getIngredientsList());
            }
            if (foodProduct.getCalories() != null) {
                // Calories and salt go through Tools.roundFloat, with 0 and 2 as the precision
                // argument, before formatting. The other nutrients are formatted unrounded, and
                // fruits are formatted as an integer via formatNumber.
                paramsMap.put("calories", Tools.formatFloat(Tools.roundFloat(foodProduct.getCalories(), 0)));
            }
            if (foodProduct.getFatFloat() != null) {
                paramsMap.put("fat", Tools.formatFloat(foodProduct.getFatFloat()));
            }
            if (foodProduct.getSaturatedFat() != null) {
                paramsMap.put("saturatedFat", Tools.formatFloat(foodProduct.getSaturatedFat().floatValue()));
            }
            if (foodProduct.getCarbohydratesFloat() != null) {
                paramsMap.put("carbohydrates", Tools.formatFloat(foodProduct.getCarbohydratesFloat()));
            }
            if (foodProduct.getSugar() != null) {
                paramsMap.put("sugar", Tools.formatFloat(foodProduct.getSugar().floatValue()));
            }
            if (foodProduct.getProteins() != null) {
                paramsMap.put("proteins", Tools.formatFloat(foodProduct.getProteins().floatValue()));
            }
            if (foodProduct.getFibers() != null) {
                paramsMap.put("fibers", Tools.formatFloat(foodProduct.getFibers().floatValue()));
            }
            if (foodProduct.getSalt() != null) {
                paramsMap.put("salt", Tools.formatFloat(Tools.roundFloat(foodProduct.getSalt().floatValue(), 2)));
            }
            if (foodProduct.getFruits() != null) {
                paramsMap.put("fruits", Tools.formatNumber(foodProduct.getFruits().intValue()));
            }
            // Removes every entry whose value is null, so the toString calls in the URL loop below
            // always get a value.
            paramsMap.values().removeAll(Collections.singleton(null));
            // build the uri
            Uri.Builder uriBuilder = new Uri.Builder();
            uriBuilder.scheme("https")
                .authority("editor.appvendor.example")
                .appendPath("food")
                .appendPath("health-grade-calculator");
            // A HashMap iterates in no fixed order, so the query parameters may appear in a
            // different order from the one in which they were added above.
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                uriBuilder.appendQueryParameter(entry.getKey().toString(), entry.getValue().toString());
            }
            String url = uriBuilder.build().toString();
            // The full URL, including the product's nutrient values, is logged to Crashlytics
            // under this activity's tag.
            Tools.logToCrashlytics("FoodGradeInfoActivity", url);
            findViewById(R.id.detailed_scoring).setOnClickListener(new FoodGradeInfoWebLinkClickListener(this, url));
        } else {
            findViewById(R.id.detailed_scoring).setVisibility(View.GONE);
        }
        // The flag is consumed so the shared Navigator does not show the feedback section on a
        // later screen; a recreated screen reads it from its saved state.
        showFeedback = savedInstanceState != null
                ? savedInstanceState.getBoolean("ARG_OPTION", false)
                : NavigationManager.getInstance().getBoolean("ARG_OPTION", false);
        if (showFeedback) {
            // For example, if the screen opens with the flag true, the block shows and the flag is
            // cleared. After a rotation the saved value true keeps the block shown.
            if (savedInstanceState == null) {
                NavigationManager.getInstance().removeArg("ARG_OPTION");
            }
            findViewById(R.id.help_not_helpful_container).setVisibility(View.VISIBLE);
            findViewById(R.id.button).setOnClickListener(new FoodGradeInfoEmailClickListener(this));
        } else {
            findViewById(R.id.help_not_helpful_container).setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item ends in onBackPressed, the same exit as the system Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
