/*
 * Shows a palm oil details screen in one of two variants, chosen by the boolean "is_rspo" that
 * NavigationManager holds when the activity is created. Every icon, text and visibility below
 * follows that one flag. In the companion object, onDetailsClick opens the RSPO page in
 * WebActivity through NavigationManager, and onInfoClick calls onBackPressed, so leaving the
 * screen always passes through NavigationManager.finishActivity before the default back handling.
 */
package io.talvilia.android.ProductDetails

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.talvilia.android.Main.WebActivity
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager

class PalmOilDetailsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_env_rspo_details)


        // If the flag is missing, the default false selects the not-RSPO variant.
        val isRspo = NavigationManager.getInstance().getBoolean("is_rspo", false)
        // The flag is read only once, here in onCreate; everything below uses the local copy.
        NavigationManager.getInstance().removeArg("is_rspo")

        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        toolbar.setTitle(if (isRspo) R.string.env_rspo_title else R.string.diet_item_palm_oil)
        setSupportActionBar(toolbar)
        val actionBar = getSupportActionBar()
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            // The toolbar arrow goes through onBackPressed so that NavigationManager.finishActivity
            // runs for it too.
            toolbar.setNavigationOnClickListener(PalmOilInfoClickListener(this))
        }

        val icon = findViewById<View>(R.id.icon) as ImageView
        icon.setImageResource(if (isRspo) R.mipmap.ic_rspo_certified_big else R.mipmap.ic_not_rspo_big)
        val passIcon = (findViewById<View>(R.id.pass_icon) as ImageView)
        passIcon.setImageResource(if (isRspo) R.mipmap.ic_good_product_checked_big else R.mipmap.ic_bad_product_cross)

        val title = (findViewById<View>(R.id.title) as TextView)
        title.setText(if (isRspo) R.string.env_rspo_title else R.string.diet_item_palm_oil)
        val subTitle = (findViewById<View>(R.id.subtitle) as TextView)
        subTitle.setText(if (isRspo) R.string.env_rspo_desc else R.string.env_not_rspo_desc)

        val descTitle = (findViewById<View>(R.id.description_title) as TextView)
        // In the not-RSPO variant the description title and text1 are hidden. Only text2 stays
        // visible, and it shows the not-RSPO wording.
        descTitle.setVisibility(if (isRspo) View.VISIBLE else View.GONE)
        val descText1 = (findViewById<View>(R.id.text1) as TextView)
        descText1.setVisibility(if (isRspo) View.VISIBLE else View.GONE)
        val descText2 = (findViewById<View>(R.id.text2) as TextView)
        descText2.setText(if (isRspo) R.string.env_rspo_details_text2 else R.string.env_not_rspo_details_text2)

        val rspoDesc = findViewById<View>(R.id.rspo_animal_desctruction_desc)
        rspoDesc.setVisibility(if (isRspo) View.VISIBLE else View.GONE)

        val link = findViewById<View>(R.id.link)
        link.visibility = if (isRspo) View.VISIBLE else View.GONE
        // The link is hidden in the not-RSPO variant, so a click listener is attached only when it
        // can actually be seen.
        if (isRspo) {
            link.setOnClickListener(PalmOilDetailsClickListener(this))
        }
    }

    override fun onBackPressed() {
        // finishActivity runs first, and then super does the default back handling.
        NavigationManager.getInstance().finishActivity(this)
        super.onBackPressed()
    }

    companion object {
        @JvmStatic fun onDetailsClick(activity: PalmOilDetailsActivity, v: View) = openRspoLink(activity, v)
        @JvmStatic fun onInfoClick(activity: PalmOilDetailsActivity, v: View) = goBack(activity, v)

        private fun openRspoLink(activity: PalmOilDetailsActivity, v: View) {
            // The URL and the page title both come from string resources. Transition type 0 is
            // passed to the NavigationManager builder before the activity starts.
            NavigationManager.getInstance()
                    .withTransitionType(0)
                    .putString("URL_EXTRA", activity.getResources().getString(R.string.env_rspo_details_link))
                    .putString("TITLE_EXTRA", activity.getString(R.string.env_rspo_title))
                    .startActivity(activity, WebActivity::class.java)
        }


        private fun goBack(activity: PalmOilDetailsActivity, v: View) {
            activity.onBackPressed()
        }
    }
}
