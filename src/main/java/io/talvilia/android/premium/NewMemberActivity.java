/*
 * Shows the new_member_activity layout, logs a "premium_subscription" analytics event once on
 * creation, and sends every exit back to MainActivity. The back key, the toolbar close icon
 * (android.R.id.home) and the premium button all call returnToMain, so a change to how this screen
 * exits belongs in that one method.
 */
package io.talvilia.android.premium;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.analytics.Analytics;
import io.talvilia.android.Main.MainActivity;
import io.talvilia.android.R;

public class NewMemberActivity extends AppCompatActivity {

    private void returnToMain() {
        // With these flags an existing MainActivity in the task is brought to the front and the
        // activities above it are closed, instead of a second MainActivity being stacked on top.
        Intent intent = new Intent(this, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
        intent.setFlags(603979776);
        startActivity(intent);
        finish();
        // This runs after finish() so it replaces the closing animation: no enter animation, and
        // slide_down for the screen that leaves.
        overridePendingTransition(0, R.transition.slide_down);
    }

    @Override
    public void onBackPressed() {
        returnToMain();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.new_member_activity);
        Analytics.getInstance(this).logEvent("premium_subscription", null);
        setSupportActionBar((Toolbar) findViewById(R.id.pToolbar));
        ActionBar supportActionBar = getSupportActionBar();
        // getSupportActionBar may return null; in that case no close icon is shown, and only the
        // back key and the premium button lead out.
        if (supportActionBar != null) {
            supportActionBar.setHomeAsUpIndicator(R.mipmap.ic_close_white_24dp);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        ((Button) findViewById(R.id.premium_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewMemberActivity.this.returnToMain();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (close) item is handled here; any other item goes to the default handling.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        returnToMain();
        return true;
    }
}
