/*
 * Help article screen that shows a title and an HTML body, taken either from navigation arguments
 * or fetched from the help documentation API. onCreate reads TITLE_EXTRA, SUBTITLE_EXTRA and
 * BODY_EXTRA from NavigationManager; without a body it calls loadArticle, whose callback ends in
 * showArticle or showError. showArticle picks the translation matching the device language, falls
 * back to the article's default fields, and passes the result to showContent, which may reveal a
 * contact button naming the current product's category. The subtitle, description and
 * loadingSpinner fields are set before the network callbacks use them.
 */
package io.talvilia.android.Help;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.talvilia.android.Help.enhancedemail.EnhancedEmailActivity;
import io.talvilia.android.Model.Category;
import io.talvilia.android.R;
import io.talvilia.android.Tools.ApiClient;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.Tools;
import io.talvilia.android.network.BackendService;

import java.util.Locale;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.converter.gson.GsonConverterFactory;

import app.presentation.CategoryRepository;

public class FAQActivity extends FAQBaseActivity {

  private TextView subtitle;
  private HtmlTextView description;
  private String articleTitle;
  private View loadingSpinner;
  CategoryRepository categoryRepository;

  /**
   * Static entry used by FAQContactClickListener to reach the private openContactForm.
   */
  public static void onContactClick(io.talvilia.android.Help.FAQActivity faqActivity, View view) {
    faqActivity.openContactForm(view);
  }

  private void loadArticle() {
    this.loadingSpinner = findViewById(R.id.loading_spinner);
    this.loadingSpinner.setVisibility(View.VISIBLE);
    // The base URL can be overridden with the talvilia.url.helpdocs system property; response
    // dates are parsed with the given pattern.
    final BackendService helpDocsService =
        ApiClient.buildService(
            BackendService.class,
            1L,
            System.getProperty("talvilia.url.helpdocs", "https://api.helpdocs.io/v1/"),
            GsonConverterFactory.create(
                new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()));
    final String articleId = NavigationManager.getInstance().getString("ID_EXTRA");
    // Without an article id no request is made and the error state is shown.
    if (articleId == null) {
      showError("articleId null");
      return;
    }

    helpDocsService
      .getArticle(
        articleId,
        Tools.getHelpKey())
      .enqueue(
        new Callback<JsonObject>() {
          @Override
          public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            // Unsuccessful HTTP responses and empty bodies both end in showError with the response
            // text.
            if (response.isSuccessful()) {
              if (response.body() != null) {
                final JsonObject data = response.body().getAsJsonObject();
                showArticle(data);
              } else {
                showError(response.toString());
              }
            } else {
              showError(response.toString());
            }
          }

          @Override
          public void onFailure(Call<JsonObject> call, Throwable t) {
            showError(t.toString());
          }
        });
  }

  private void openContactForm(View view) {
    // Opens the contact form with the picture feature off and the ScoringMethod subject
    // preselected.
    NavigationManager.getInstance()
        .withTransitionType(2)
        .putBoolean("param_pic_feature", false)
        .putSerializable(
            "param_subject_slug",
            EnhancedEmailActivity.ReportReason.ScoringMethod)
        .startFromFragment(this, EnhancedEmailActivity.class);
  }

  public void showArticle(JsonObject article) {
    // An empty string means no translated body has been found yet.
    String bodyTextToDisplay = "";
    final JsonArray multilingual =
        article.getAsJsonObject("article").get("multilingual").getAsJsonArray();
    if (multilingual != null) {
      // Every translation whose language_code equals the device language is visited; the title
      // comes from the first match, while the body is overwritten each time, so the last match
      // wins.
      for (int index = 0; index < multilingual.size(); index++) {
        final JsonObject translation = multilingual.get(index).getAsJsonObject();
        final String deviceLanguageCode = Locale.getDefault().getLanguage();
        if (translation.get("language_code").getAsString().equals(deviceLanguageCode)) {
          // A title already passed in SUBTITLE_EXTRA is kept; a title is derived here only when it
          // is missing.
          if (articleTitle == null) {
            final String descriptionText = translation.get("description").getAsString();
            final String shortVersionText = translation.get("short_version").getAsString();
            final String titleText = translation.get("title").getAsString();
            // Title rule: equal description and short_version give the title field, otherwise
            // short_version is used; for example description "A" with short_version "B" yields
            // "B".
            if (descriptionText.equals(shortVersionText)) {
              articleTitle = titleText;
            } else {
              articleTitle = shortVersionText;
            }
          }
          bodyTextToDisplay = translation.get("body").getAsString();
        }
      }
    }
    // With no matching translation, the title comes from the untranslated article fields using the
    // same rule.
    if (articleTitle == null) {
      final String descriptionText =
          article.getAsJsonObject("article").get("description").getAsString();
      final String shortVersionText =
          article.getAsJsonObject("article").get("short_version").getAsString();
      final String titleText = article.getAsJsonObject("article").get("title").getAsString();
      if (descriptionText.equals(shortVersionText)) {
        articleTitle = titleText;
      } else {
        articleTitle = shortVersionText;
      }
    }
    // When no translation matched, or the matched body was empty, the untranslated body is shown.
    if (bodyTextToDisplay.equals("")) {
      bodyTextToDisplay = article.getAsJsonObject("article").get("body").getAsString();
    }
    showContent(articleTitle, bodyTextToDisplay);
  }

  public void showContent(String title, String body) {
    this.subtitle.setText(title);
    this.description.setHtml(body, new HtmlHttpImageGetter(this.description, null, true));
    this.loadingSpinner.setVisibility(View.GONE);
    final boolean showContactButton =
        NavigationManager.getInstance().getBoolean("SHOW_CONTACT_BUTTON", false);
    // The contact header and button appear only when SHOW_CONTACT_BUTTON is set and a product is
    // present; the flag is then removed so later loads do not show them again.
    if (showContactButton && NavigationManager.getInstance().getProduct() != null) {
      NavigationManager.getInstance().removeArg("SHOW_CONTACT_BUTTON");
      this.findViewById(R.id.action_header).setVisibility(View.VISIBLE);
      final String productCategoryName =
          NavigationManager.getInstance().getProduct().getCategory();
      // A category the repository cannot find makes the header use the _unknown string.
      final Category productCategory = categoryRepository.findCategory(productCategoryName);
      ((TextView) this.findViewById(R.id.action_header))
          .setText(
              String.format(
                  getString(R.string.help_no_reco_contact_title),
                  getString(
                      productCategory != null
                          ? productCategory.getStringResource(this)
                          : R.string._unknown)));

      this.findViewById(R.id.button).setVisibility(View.VISIBLE);
      this.findViewById(R.id.button).setOnClickListener(new FAQContactClickListener(this));
    }
  }

  public void showError(String error) {
    this.subtitle.setText(this.getString(R.string._error));
    this.description.setText(this.getString(R.string.err_offline_generic_msg));
    this.loadingSpinner.setVisibility(View.GONE);
    // Each failure is recorded in Crashlytics with the error text appended to a fixed prefix.
    FirebaseCrashlytics.getInstance()
        .recordException(new Exception("FAQActivity / getArticle() / " + error));
  }

  @Override
  public void onBackPressed() {
    NavigationManager.getInstance().finishActivity(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_help_faq);

    final TextView title = this.findViewById(R.id.toolbar_title);
    // A non-positive TITLE_EXTRA leaves the toolbar title empty.
    final int titleRes = NavigationManager.getInstance().getInt("TITLE_EXTRA");
    title.setText(titleRes > 0 ? this.getString(titleRes) : "");

    this.subtitle = this.findViewById(R.id.subTitle);

    this.articleTitle = NavigationManager.getInstance().getString("SUBTITLE_EXTRA");

    if (this.articleTitle != null) {
      this.subtitle.setText(this.articleTitle);
    }

    this.description = this.findViewById(R.id.description);
    final String body = NavigationManager.getInstance().getString("BODY_EXTRA");
    // A body passed in arguments is shown directly and no request is made, so showContent and the
    // contact button logic are not reached.
    if (body != null) {
      this.description.setHtml(body, new HtmlHttpImageGetter(this.description));
    } else {
      this.loadArticle();
    }
    final Toolbar toolbar = findViewById(R.id.toolbar);
    this.setSupportActionBar(toolbar);
    final ActionBar ab = this.getSupportActionBar();
    if (ab != null) {
      ab.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24);
      ab.setDisplayHomeAsUpEnabled(true);
    }

    // Both start hidden; showContent may reveal them after a fetched article is displayed.
    this.findViewById(R.id.action_header).setVisibility(View.GONE);
    this.findViewById(R.id.button).setVisibility(View.GONE);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    this.getMenuInflater().inflate(R.menu.menu_empty, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        this.onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }
}
