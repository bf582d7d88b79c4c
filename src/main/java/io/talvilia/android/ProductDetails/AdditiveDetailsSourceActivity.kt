/*
 * Second-level additive screen that shows either the long description or the list of sources,
 * depending on ARG_FEATURE. It reads the toolbar title, the additive and the feature from the
 * shared NavigationManager store, as AdditiveDetailsActivity puts them there before starting it.
 * It finishes if the additive is missing. Only one of the description text and the source
 * RecyclerView is made visible.
 */
package io.talvilia.android.ProductDetails

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import io.talvilia.android.Model.Additive
import io.talvilia.android.R
import io.talvilia.android.Tools.linkifyMatches
import io.talvilia.android.Tools.NavigationManager
import java.util.ArrayList

class AdditiveDetailsSourceActivity : AppCompatActivity() {

    private fun handleBackClick(v: View) {
        onBackPressed()
    }

    /**
     * Removes only ARG_FEATURE. ARG_ADDITIVE stays in the store for the details screen, which
     * removes it on its own back press.
     */
    override fun onBackPressed() {
        NavigationManager.getInstance().removeArg("ARG_FEATURE")
            .finishWithTransition(this, 3)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.additive_details_source)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24)

        toolbar.setNavigationOnClickListener(AdditiveDetailsSourceLinkListener(this))

        // The title is optional. Without it, or without a title view inside the toolbar, the
        // toolbar keeps its default text.
        val title = NavigationManager.getInstance().getString("ARG_TOOLBAR_TITLE")
        if (title != null) {
            toolbar.findViewById<TextView>(R.id.title)?.text = title
        }

        val additive = NavigationManager.getInstance().getSerializable("ARG_ADDITIVE") as Additive?
        if (additive == null) {
            finish(); return
        }

        // Any value other than the two constants leaves both views as the layout defines them.
        when (NavigationManager.getInstance().getInt("ARG_FEATURE")) {
            FEATURE_DESCRIPTION -> {
                findViewById<TextView>(R.id.description).movementMethod =
                    LinkMovementMethod.getInstance()

                // The long description key is resolved by name, as the short one is on the details
                // screen, then linkified against the additive's code.
                val text = SpannableString(getString(
                    findViewById<TextView>(R.id.description).resources.getIdentifier(
                        additive.getLongDescriptionKey(),
                        "string",
                        packageName
                    )
                ))

                text.linkifyMatches(this, additive.getCode())

                findViewById<TextView>(R.id.description).text = text
                findViewById<TextView>(R.id.description).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.source_list).visibility = View.GONE
            }
            FEATURE_SOURCE -> {
                findViewById<TextView>(R.id.description).visibility = View.GONE
                findViewById<RecyclerView>(R.id.source_list).visibility = View.VISIBLE
                // The adapter gets the additive's source list as is. The details screen hides its
                // sources link when that list is empty.
                findViewById<RecyclerView>(R.id.source_list).adapter =
                    SourceAdapter(additive.getSources())
            }
        }


    }

    companion object {
        @JvmStatic fun onSourceLinkClick(activity: AdditiveDetailsSourceActivity, v: View) = activity.handleBackClick(v)

        /**
         * These are the values AdditiveDetailsActivity puts under ARG_FEATURE. They must stay
         * distinct for the when above to pick a single branch.
         */
        const val FEATURE_DESCRIPTION = 1
        const val FEATURE_SOURCE = 2
    }
}
