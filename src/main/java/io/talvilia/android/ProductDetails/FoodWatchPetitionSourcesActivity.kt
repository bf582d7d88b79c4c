/*
 * Shows the petition's sources, which come entirely from the layout, so onCreate only sets up the
 * toolbar. Like the petition screen, it lets an optional HelpEditProductDispatcher from the shared
 * NavigationManager store update the toolbar before the toolbar becomes the action bar. It then
 * enables the up arrow.
 */
package io.talvilia.android.ProductDetails

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager
import io.talvilia.android.editProduct.deprecaded.HelpEditProductDispatcher

class FoodWatchPetitionSourcesActivity : AppCompatActivity() {
    private fun handleBackClick(v: View?) {
        onBackPressed()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.petition_foodwatch_sources)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        var helpEditProductDispatcher: HelpEditProductDispatcher? = NavigationManager.getInstance().getHelpEditDispatcher()
        if (helpEditProductDispatcher != null) {
            helpEditProductDispatcher.updateProgress(toolbar)
        }

        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener(PetitionSourcesClickListener(this))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    companion object {
        /**
         * Static entry point that lets code outside the class reach the private back handler.
         */
        @JvmStatic fun handleClick(activity: FoodWatchPetitionSourcesActivity, v: View?) = activity.handleBackClick(v)
    }
}
