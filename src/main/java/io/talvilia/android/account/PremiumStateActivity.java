/*
 * Shows the signed-in user's premium state: display name, a membership text and, when Prefs holds
 * one, the premium expiry date. When Config.cancelEnabled is set, a button opens the Google Play
 * subscriptions page; otherwise the button is hidden. Back uses Navigation instead of finishing
 * the activity.
 */
package io.talvilia.android.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.analytics.Analytics;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import config.Config;

import helpers.Navigation;
import helpers.Prefs;

import io.talvilia.android.R;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class PremiumStateActivity extends AppCompatActivity {

    private void navigateBack(View view) {
        onBackPressed();
    }

    private void openSubscriptionSettings(View v) {
        Analytics.getInstance(this).logEvent("premium_cancel_click", null);
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/account/subscriptions")));
    }

    @Override
    public void onBackPressed() {
        Navigation.getInstance().goTo(3).navigate(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.account_premium_state);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> navigateBack(v));

        TextView userNameView = ((TextView) findViewById(R.id.premium_name));
        TextView premiumMemberTextView = ((TextView) findViewById(R.id.premium_member));
        TextView premiumDateTextView = ((TextView) findViewById(R.id.premium_date));

        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

        if (firebaseUser != null) {
            userNameView.setText(firebaseUser.getDisplayName());
        }

        // The text starts as an empty Spanned and the membership string is appended.
        // LinkMovementMethod lets any link spans in the text respond to taps.
        premiumMemberTextView.setText(Html.fromHtml(""));
        premiumMemberTextView.append(getString(R.string.account_premium_state));
        premiumMemberTextView.setMovementMethod(LinkMovementMethod.getInstance());

        long premiumExpiry = Prefs.getPremiumExpiry(this);

        DateFormat df = android.text.format.DateFormat.getDateFormat(getApplicationContext());
        // An expiry of -1 or less means none is stored, and the date view is left as the layout
        // defines it.
        if (premiumExpiry > -1) {
            String expiryText = getString(R.string.account_premium_state_date) + " " + df.format(new Date(premiumExpiry));

            Calendar calendar = Calendar.getInstance();
            Date currentDate = calendar.getTime();

            // The calendar is set to non-lenient before the expiry time is loaded. If getTime then
            // throws, the catch hides the date.
            calendar.setLenient(false);
            calendar.setTime(new Date(premiumExpiry));

            try {
                Date d2 = calendar.getTime();

                // getYear counts from 1900 for both dates, so comparing them works. An expiry in a
                // later year than now hides the date, and an expiry in the current or an earlier
                // year shows it.
                if (currentDate.getYear() < d2.getYear()) {
                    premiumDateTextView.setVisibility(View.INVISIBLE);
                } else {
                    premiumDateTextView.setText(expiryText);
                }
            } catch (Exception e) {
                premiumDateTextView.setVisibility(View.INVISIBLE);
            }
        }

        // When cancelling is disabled the button is made invisible, not removed, so the layout
        // keeps its space.
        if (Config.cancelEnabled) {
            findViewById(R.id.cancel_button).setOnClickListener(v -> openSubscriptionSettings(v));
        } else {
            findViewById(R.id.cancel_button).setVisibility(View.INVISIBLE);
        }
    }
}
