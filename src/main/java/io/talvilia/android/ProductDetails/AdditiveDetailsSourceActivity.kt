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
import io.talvilia.android.Tools.Linkifier
import io.talvilia.android.Tools.Navigator
import views.ViewIds
import java.util.ArrayList

/**
 * One screen with two modes, chosen by "ARG_FEATURE": the long description text or the list of
 * sources.
 */
class AdditiveDetailsSourceActivity : AppCompatActivity() {

    private fun handleBackClick(v: View) {
        onBackPressed()
    }

    override fun onBackPressed() {
        // Only the feature entry is removed. "ARG_ADDITIVE" stays stored for the additive screen,
        // which removes it on its own back press.
        Navigator.getInstance().remove("ARG_FEATURE")
            .setFinishFlag(3)
            .finish(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.additive_details_source)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.v(true)
        supportActionBar?.x(R.mipmap.ic_arrow_back_white_24)

        toolbar.setNavigationOnClickListener { v -> handleBackClick(v) }

        // Without a stored title, the layout's own title text stays.
        val title = Navigator.getInstance().getString("ARG_TOOLBAR_TITLE")
        if (title != null) {
            toolbar.findViewById<TextView>(R.id.title)?.text = title
        }

        val additive = Navigator.getInstance().getObject<Additive>("ARG_ADDITIVE")
        if (additive == null) {
            finish(); return
        }

        // Any value other than the two constants leaves both views as the layout defines them.
        when (Navigator.getInstance().getInt("ARG_FEATURE")) {
            FEATURE_DESCRIPTION -> {
                findViewById<TextView>(ViewIds.description).movementMethod =
                    LinkMovementMethod.getInstance()

                // Resolves the long description key as a resource name. The additive screen opens
                // this mode only when that key is non-empty.
                val text = SpannableString(getString(
                    findViewById<TextView>(ViewIds.description).resources.getIdentifier(
                        additive.getLongDescriptionKey(),
                        "string",
                        packageName
                    )
                ))

                Linkifier.linkify(text, this, additive.getCode())

                findViewById<TextView>(ViewIds.description).text = text
                findViewById<TextView>(ViewIds.description).visibility = View.VISIBLE
                findViewById<RecyclerView>(ViewIds.source_list).visibility = View.GONE
            }
            FEATURE_SOURCE -> {
                findViewById<TextView>(ViewIds.description).visibility = View.GONE
                findViewById<RecyclerView>(ViewIds.source_list).visibility = View.VISIBLE
                // The sources are copied into a new ArrayList before being handed to the adapter.
                findViewById<RecyclerView>(ViewIds.source_list).adapter =
                    SourceAdapter(ArrayList(additive.`realmGet$sources`()))
            }
        }


    }

    /**
     * These travel through the Navigator as "ARG_FEATURE" and must match the values the additive
     * screen stores.
     */
    companion object {
        const val FEATURE_DESCRIPTION = 1
        const val FEATURE_SOURCE = 2
    }
}
