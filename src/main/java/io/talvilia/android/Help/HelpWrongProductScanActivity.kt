/*
 * Shows the wrong-product help screen with a toolbar up arrow, a close button and an action
 * button, each given a click listener built with this activity. navigateUp and close both go
 * through onBackPressed, which sets close mode 3 on NavigationManager and finishes the activity.
 * openHelpScan returns to HelpScanActivity.
 */
package io.talvilia.android.Help

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager

class HelpWrongProductScanActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.help_product_is_wrong)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener(HelpWrongProductScanNavigateUpClickListener(this))
        supportActionBar?.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        (findViewById<ImageButton>(R.id.close_button)).setOnClickListener(HelpWrongProductScanCloseClickListener(this))
        findViewById<Button>(R.id.button).setOnClickListener(HelpWrongProductScanClickListener(this))
    }

    fun navigateUp(view: View) {
        onBackPressed()
    }

    fun close(view: View) {
        onBackPressed()
    }

    fun openHelpScan(view: View) {
        NavigationManager.getInstance().returnToPrevious(this, HelpScanActivity::class.java)

    }

    /**
     * Replaces the default back handling entirely; super.onBackPressed is never called, so
     * NavigationManager finishes the activity.
     */
    override fun onBackPressed() {
        NavigationManager.getInstance().setCloseMode(3)
            .finishActivity(this)
    }
}
