/*
 * Screen that collects a free-text problem description and hands it to an email app as a prefilled
 * report. onCreate reads the current product and a caller name from NavigationManager to choose
 * the toolbar title, the prompt text and the email subject; two callers skip the form and send at
 * once with canned text. sendReportEmail checks the text, builds a body with the message, account
 * details, product EAN and app version, logs an analytics event, then starts an ACTION_SENDTO
 * intent. The product and subject fields set in onCreate are read later by sendReportEmail, so
 * onCreate must run first.
 */
package io.talvilia.android.EditEmail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.analytics.Analytics;
import io.talvilia.android.Model.CosmeticProduct;
import io.talvilia.android.Model.FoodProduct;
import io.talvilia.android.Model.Product;
import io.talvilia.android.R;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.Tools;
import app.presentation.LanguageSupport;

public class EditEmailActivity extends EditEmailBaseActivity {

  /**
   * Argument key under which callers store their name in NavigationManager; onCreate compares the
   * stored value against fixed caller strings.
   */
  public static final String KEY_CALLER_NAME = "ARG_CALLER";
  private static final String TAG = "EditEmailActivity";
  private EditText problemText;
  /**
   * Read once when the activity is constructed; when it is null, sendReportEmail leaves the
   * account lines out of the email body.
   */
  private final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
  /**
   * Set by every branch of onCreate and later used as EXTRA_SUBJECT when the email intent is
   * built.
   */
  private String emailSubject;
  private Product product;
  EditEmailViewModel viewModel;

  /**
   * Finishes with no enter animation and the slide-down exit; shared by the back press and the
   * toolbar home button.
   */
  private void closeWithTransition() {
    finish();
    overridePendingTransition(0, R.transition.slide_down);
  }

  private void sendReportEmail() {
    // The rating prompt is marked as not to be asked again before validation, so this flag is
    // written even when the message is then rejected.
    getSharedPreferences("io.talvilia.android.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE)
        .edit()
        .putBoolean("ASK_RATING_NO_MORE", true)
        .apply();

    // Messages shorter than five characters are rejected with an untitled dialog; passing -1 makes
    // createErrorDialog use an empty title.
    if (problemText.length() < 5) {
      createErrorDialog(-1, R.string.err_empty_message).show();
      return;
    }

    Intent emailIntent;
    if (user != null) {
      Tools.logDebug(TAG, "email: " + user.getEmail());
    }

    Tools.logDebug(TAG, "problem: " + problemText.getText());
    FirebaseCrashlytics.getInstance()
        .recordException(new Exception("EditEmailActivity / sendEmail"));
    // ACTION_SENDTO with a mailto: URI targets apps that handle the mailto scheme, with the
    // recipient taken from a string resource.
    emailIntent =
        new Intent(
            Intent.ACTION_SENDTO,
            Uri.parse("mailto:" + getString(R.string.report_email_adress)));

    emailIntent.putExtra(Intent.EXTRA_SUBJECT, this.emailSubject);

    // Body layout: greeting, the user's text, thanks, then a dashed block with account, product
    // and version details, closed by a second dashed line.
    StringBuilder body = new StringBuilder();
    body.append(getString(R.string._Hello_))
        .append(",")
        .append("\n\n")
        .append(problemText.getText())
        .append("\n\n")
        .append(getString(R.string._Thanks_))
        .append(" !")
        .append("\n\n")
        .append("--------------------------------\n");
    if (user != null) {
      body.append(getString(R.string.report_user_name))
          .append(user.getDisplayName() != null ? user.getDisplayName() : "")
          .append("\n")
          .append(getString(R.string.report_user_email))
          .append(user.getEmail())
          .append("\n");
      // The same uid is written under one of two labels, chosen by the view model's
      // isEmailEditable flag.
      if (viewModel.isEmailEditable()) {
        body.append(getString(R.string.report_user_ref_premium))
            .append(user.getUid())
            .append("\n");
      } else {
        body.append(getString(R.string.report_user_ref))
            .append(user.getUid())
            .append("\n");
      }
    }

    if (product != null) {
      // The label before the EAN names the product kind; cosmetic is tested before food, and any
      // other Product subclass gets the generic reference label.
      if (product instanceof CosmeticProduct) {
        body.append(getString(R.string.report_cosmetic_tag));
      } else if (product instanceof FoodProduct) {
        body.append(getString(R.string.report_food_tag));
      } else {
        body.append(getString(R.string.report_product_ref));
      }
      body.append(product.getEan()).append("\n");
    }
    // The installed versionCode is appended next to the fixed version string; if the package
    // lookup fails, the version line is left out and the email is still sent.
    try {
      int version =
          getApplicationContext()
              .getPackageManager()
              .getPackageInfo(getPackageName(), 0)
              .versionCode;
      body.append(getString(R.string.report_app_version))
          .append("4.24")
          .append(" (")
          .append(version)
          .append(')')
          .append('\n');
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    body.append("--------------------------------\n\n");
    emailIntent.putExtra(Intent.EXTRA_TEXT, body.toString());

    Bundle params = new Bundle();
    // Analytics product_type is 1 for cosmetic, 0 for food and -1 for any other product; the key
    // is absent when there is no product.
    if (product != null) {
      int productType = -1;
      if (product instanceof CosmeticProduct) {
        productType = 1;
      } else if (product instanceof FoodProduct) {
        productType = 0;
      }
      params.putInt("product_type", productType);
    }

    params.putInt("premium", viewModel.isEmailEditable() ? 1 : 0);
    Analytics.getInstance(this).logEvent("report_problem", params);

    // The screen closes only after an app has accepted the intent; with no handler,
    // ActivityNotFoundException is caught and the screen stays open with an error dialog.
    try {
      startActivity(emailIntent);
      finish();
      overridePendingTransition(0, R.transition.slide_down);
    } catch (android.content.ActivityNotFoundException e) {
      createErrorDialog(R.string.err_send_email_title, R.string.err_send_email_msg).show();
    }
  }

  /**
   * A titleRes of -1 gives an empty title; the only button is OK, which just dismisses the dialog.
   */
  private AlertDialog createErrorDialog(int titleRes, int msgRes) {
    AlertDialog.Builder ad =
        new AlertDialog.Builder(
            this, R.style.AppCompatAlertDialogStyle);
    if (titleRes == -1) {
      ad.setTitle("");
    } else {
      ad.setTitle(titleRes);
    }

    ad.setMessage(msgRes).setPositiveButton(
        android.R.string.ok,
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        });
    return ad.create();
  }

  @Override
  public void onBackPressed() {
    closeWithTransition();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.edit_email);

    viewModel = new ViewModelProvider(this).get(EditEmailViewModel.class);

    // A non-null product selects the product branch below whatever the caller name is, so the
    // caller checks only apply when no product is set.
    this.product = NavigationManager.getInstance().getProduct();
    String caller = NavigationManager.getInstance().getString(KEY_CALLER_NAME);
    Log.d(TAG, "caller: " + caller);
    this.problemText = findViewById(R.id.et_problem_text);
    final TextView titre = findViewById(R.id.toolbar_title);
    final TextView action = findViewById(R.id.tv_problem_text);

    final String title;
    final String msg;
    if (this.product != null) {
      title = getString(R.string.report_title_from_product);
      msg = getString(R.string.report_body_other);
      this.emailSubject = getString(R.string.report_email_subject_product, this.product.getName());
    } else if ("MainActivity".equals(caller)) {
      title = getString(R.string.help_title);
      msg = getString(R.string.report_body_other);
      this.emailSubject = getString(R.string.report_email_subject_other);
    } else if ("AppRating".equals(caller)) {
      title = getString(R.string.report_title_from_app_rating);
      msg = getString(R.string.report_body_from_app_rating);
      this.emailSubject = getString(R.string.report_email_subject_from_app_rating);
    } else if ("RecoActivity".equals(caller)) {
      title = getString(R.string.report_title_from_reco);
      msg = getString(R.string.report_body_other);
      this.emailSubject =
          getString(
              R.string.report_email_subject_reco,
              product == null ? "null" : product.getName());
    } else if ("askOverQuota".equals(caller)) {
      // askOverQuota and PremiumActivity skip the form: the product is cleared, canned text fills
      // the field and the report is sent right away, returning before the title, prompt and
      // toolbar are set up.
      this.product = null;
      this.emailSubject = getString(R.string.report_email_subject_over_quota);
      problemText.setText(getString(R.string.report_email_text_over_quota));
      sendReportEmail();
      return;
    } else if ("PremiumActivity".equals(caller)) {
      this.product = null;
      this.emailSubject = getString(R.string.report_email_subject_premium_failed);
      problemText.setText(getString(R.string.report_email_text_premium_failed));
      sendReportEmail();
      return;
    } else {
      // Unknown or missing callers get the same title, prompt and subject as MainActivity.
      title = getString(R.string.help_title);
      msg = getString(R.string.report_body_other);
      this.emailSubject = getString(R.string.report_email_subject_other);
    }
    titre.setText(title);
    action.setText(msg);

    Toolbar pToolbar = findViewById(R.id.pToolbar);
    setSupportActionBar(pToolbar);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setHomeAsUpIndicator(R.mipmap.ic_close_white_24dp);
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    // The hint is shown only when LanguageSupport reports the current language as unsupported;
    // INVISIBLE keeps its layout space otherwise.
    View languageHint = findViewById(R.id.tv_problem_supported_language_text);
    languageHint.setVisibility(
        LanguageSupport.isCurrentLanguageSupported() ? View.INVISIBLE : View.VISIBLE);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_edit_email, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        closeWithTransition();
        return true;
      case R.id.action_send:
        sendReportEmail();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Each time the screen starts, the text field takes focus and the window asks for the soft
    // keyboard to be shown.
    this.problemText.requestFocus();
    getWindow()
        .setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
  }
}
