/*
 * Explains cosmetic grading, with a close icon in the toolbar and an optional "not helpful"
 * feedback block whose button opens EnhancedEmailActivity. On first creation, whether the block
 * shows comes from the ARG_OPTION flag in NavigationManager; after a recreation it comes from the
 * saved state. onSaveInstanceState writes the current value back, so both sources agree.
 */
package io.talvilia.android.ProductDetails;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import io.talvilia.android.Help.enhancedemail.EnhancedEmailActivity;
import io.talvilia.android.R;
import io.talvilia.android.Tools.NavigationManager;

public class CosmeticGradeInfoActivity extends AppCompatActivity {
    private boolean showFeedback;

    private void openEnhancedEmail(View view) {
        NavigationManager.getInstance()
            .withTransitionType(2)
            .startActivity(this, EnhancedEmailActivity.class);
    }

    public static void onEmailButtonClick(CosmeticGradeInfoActivity activity, View view) {
        activity.openEnhancedEmail(view);
    }

    public static void onNavigationClick(CosmeticGradeInfoActivity activity, View view) {
        activity.goBack(view);
    }

    private void goBack(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Finishes through NavigationManager without setting ARG_CALLER first.
        NavigationManager.getInstance().finishActivity(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("ARG_OPTION", showFeedback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scoring_cosmetics_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(NavigationManager.getInstance().getCloseIconRes());
        }
        toolbar.setNavigationOnClickListener(new CosmeticGradeInfoClickListener(this));
        // show the feedback section when the option is set, and consume the option
        showFeedback = savedInstanceState != null
                ? savedInstanceState.getBoolean("ARG_OPTION", false)
                : NavigationManager.getInstance().getBoolean("ARG_OPTION", false);
        if (showFeedback) {
            // The shared flag is removed only on a fresh start. For example, if the screen opens
            // with the flag true, the block shows and the flag is cleared. After a rotation the
            // bundle still holds true, so the block stays visible without NavigationManager being
            // read again.
            if (savedInstanceState == null) {
                NavigationManager.getInstance().removeArg("ARG_OPTION");
            }
            findViewById(R.id.help_not_helpful_container).setVisibility(View.VISIBLE);
            findViewById(R.id.button).setOnClickListener(new CosmeticGradeInfoEmailClickListener(this));
        } else {
            findViewById(R.id.help_not_helpful_container).setVisibility(View.GONE);
        }
    }
}
