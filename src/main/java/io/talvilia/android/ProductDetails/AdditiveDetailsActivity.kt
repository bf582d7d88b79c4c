/*
 * Shows the details of one additive that an earlier screen put into the shared NavigationManager
 * store under ARG_ADDITIVE, and closes at once if none is there. onCreate fills in the name, code,
 * danger label, category and short description. It shows the sources and more-info links only when
 * there is content behind them, and adds a legal notice for nitrite codes. Both handlers open
 * AdditiveDetailsSourceActivity with the same additive, a toolbar title and an ARG_FEATURE value
 * that picks which of its two views it shows. Going back removes ARG_ADDITIVE from the store.
 */
package io.talvilia.android.ProductDetails

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import io.talvilia.android.Model.Additive
import io.talvilia.android.R
import io.talvilia.android.Tools.linkifyMatches
import io.talvilia.android.Tools.NavigationManager

class AdditiveDetailsActivity : AppCompatActivity() {

    /**
     * Null until onCreate reads it from the shared store. The handlers below dereference it with
     * !!. The sources and more-info listeners are only attached after onCreate's null check has
     * passed.
     */
    var additive: Additive? = null
        private set

    private fun handleBackClick(v: View) {
        onBackPressed()
    }

    /**
     * Hands off to the next screen in source-list mode, titled with the localized sources label.
     */
    private fun handleSourcesClick(v: View) {
        NavigationManager.getInstance()
            .putString("ARG_TOOLBAR_TITLE", getString(R.string.cosmetic_ingredient_details_sources))
            .putSerializable("ARG_ADDITIVE", additive)
            .putInt("ARG_FEATURE", AdditiveDetailsSourceActivity.FEATURE_SOURCE)
            .withTransitionType(2)
            .startActivity(this, AdditiveDetailsSourceActivity::class.java)
    }

    /**
     * The same hand-off as handleSourcesClick, but with FEATURE_DESCRIPTION and the additive's
     * localized name as title, so the next screen shows the long description.
     */
    private fun handleDescriptionClick(v: View) {
        NavigationManager.getInstance()
            .putString("ARG_TOOLBAR_TITLE", additive!!.getName(this))
            .putSerializable("ARG_ADDITIVE", additive)
            .putInt("ARG_FEATURE", AdditiveDetailsSourceActivity.FEATURE_DESCRIPTION)
            .withTransitionType(2)
            .startActivity(this, AdditiveDetailsSourceActivity::class.java)
    }

    /**
     * Removes ARG_ADDITIVE from the shared store before finishing, so a later screen reading that
     * key does not get this additive.
     */
    override fun onBackPressed() {
        NavigationManager.getInstance().removeArg("ARG_ADDITIVE").finishWithTransition(this, 3)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.additive_item_details)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24)

        toolbar.setNavigationOnClickListener(AdditiveDetailsLinkClickListener(this))

        // Data comes from the shared store rather than the intent. finish() followed by return
        // stops setup, so no view below is filled when the additive is missing.
        additive = NavigationManager.getInstance().getSerializable("ARG_ADDITIVE") as Additive?
        if (additive == null) {
            finish(); return
        }

        findViewById<TextView>(R.id.additive_name).text = additive!!.getName(this)
        findViewById<TextView>(R.id.additive_code).text = additive!!.getCode()
        findViewById<TextView>(R.id.additive_dangerousness).text = additive!!.getDangerousnessLabel(this)
        findViewById<ImageView>(R.id.additive_round).setImageResource(additive!!.getRound())
        findViewById<TextView>(R.id.additive_category).text = additive!!.getLocalizedCategory(this)

        // Icon and category description are optional; when they are null, those views keep what
        // the layout gives them.
        if (additive!!.getIcon() != null)
            findViewById<ImageView>(R.id.category_icon).setImageResource(additive!!.getIcon()!!)

        if (additive!!.getCategoryDescription() != null)
            findViewById<TextView>(R.id.category_description).text =
                getString(additive!!.getCategoryDescription()!!)

        if (additive!!.getShortDescriptionKey() != null) {

            // The key is a resource name, resolved at run time to a string id in this app's
            // package through getIdentifier.
            val res = resources
            val shortDescription = res.getString(
                res.getIdentifier(
                    additive!!.getShortDescriptionKey(),
                    "string",
                    packageName
                )
            )

            // LinkMovementMethod is what lets the spans added by linkifyMatches respond to taps.
            findViewById<TextView>(R.id.short_description).movementMethod = LinkMovementMethod.getInstance()

            // linkifyMatches works on a spannable copy of the text and is given the additive's
            // code.
            val text = SpannableString(shortDescription)
            text.linkifyMatches(this, additive?.getCode())

            findViewById<TextView>(R.id.short_description).text = text
        }

        // The sources link appears only when there is at least one source, so the source list
        // screen is not opened empty from here.
        if (additive!!.getSources().isEmpty())
            findViewById<TextView>(R.id.additive_sources).visibility = View.GONE
        else {
            findViewById<TextView>(R.id.additive_sources).visibility = View.VISIBLE
            findViewById<TextView>(R.id.additive_sources).setOnClickListener(AdditiveDetailsSourceClickListener(this))
        }

        // The more-info link is hidden for both a missing and an empty long-description key.
        if (additive!!.getLongDescriptionKey().isNullOrEmpty())
            findViewById<TextView>(R.id.additive_more_info).visibility = View.GONE
        else {
            findViewById<TextView>(R.id.additive_more_info).visibility = View.VISIBLE
            findViewById<TextView>(R.id.additive_more_info).setOnClickListener(AdditiveDetailsClickListener(this))
        }

        // Nitrite additives get an extra legal notice
        val nitriteCodes = arrayOf("E249", "E250", "E251", "E252")
        // Only the four listed codes show the notice. Any other code, including a null one, hides
        // it, since contains(null) is false for this array.
        if (nitriteCodes.contains(additive?.getCode())) {
            findViewById<LinearLayoutCompat>(R.id.legal_notice).visibility = View.VISIBLE
            findViewById<TextView>(R.id.textview_warning_title).setText(R.string.nitrites_legal_notice_0)
            // Each paragraph is inflated against the notice container so it gets that parent's
            // layout params. attachToRoot is false because the paragraph is added with addView
            // only after its text is set.
            val helpNotice1 = layoutInflater.inflate(
                R.layout.additive_legal_notice_paragraph,
                findViewById(R.id.legal_notice),
                false
            )
            val helpNotice2 = layoutInflater.inflate(
                R.layout.additive_legal_notice_paragraph,
                findViewById(R.id.legal_notice),
                false
            )
            helpNotice1.findViewById<TextView>(R.id.text)
                .setText(R.string.nitrites_legal_notice_1)

            // E250 gets its own first-paragraph text. The other three nitrite codes keep the
            // general one.
            if ((additive?.getCode() ?: null) == "E250")
                helpNotice1.findViewById<TextView>(R.id.text)
                    .setText(R.string.nitrites_legal_notice_1_e250)
            else
                helpNotice1.findViewById<TextView>(R.id.text)
                    .setText(R.string.nitrites_legal_notice_1)

            helpNotice2.findViewById<TextView>(R.id.text)
                .setText(R.string.nitrites_legal_notice_2)

            // The order of addView sets the reading order: paragraph one, then paragraph two,
            // after any children the layout already holds.
            findViewById<LinearLayoutCompat>(R.id.legal_notice).addView(helpNotice1)
            findViewById<LinearLayoutCompat>(R.id.legal_notice).addView(helpNotice2)
        } else {
            findViewById<LinearLayoutCompat>(R.id.legal_notice).visibility = View.GONE
        }
    }

    /**
     * Static entry points that let code outside the class reach the private handlers. Note that
     * onLinkClick leads to the back action, not to a link.
     */
    companion object {
        @JvmStatic fun onDetailsClick(activity: AdditiveDetailsActivity, v: View) = activity.handleDescriptionClick(v)
        @JvmStatic fun onLinkClick(activity: AdditiveDetailsActivity, v: View) = activity.handleBackClick(v)
        @JvmStatic fun onSourceClick(activity: AdditiveDetailsActivity, v: View) = activity.handleSourcesClick(v)
    }
}
