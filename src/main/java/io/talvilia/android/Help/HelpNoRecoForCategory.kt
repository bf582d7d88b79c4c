/*
 * Tells the user that the current product's category has no recommendations. Unless a navigation
 * flag turns it off, it also offers a contact button that opens the email screen with the NoReco
 * reason. onCreate reads the product from NavigationManager and resolves a display name for its
 * category through the injected ReferenceRepository. It uses that name in the title, the
 * description and the contact title. Toolbar navigation, back and close all end in onBackPressed,
 * which clears the shared product before returning to the caller.
 */
package io.talvilia.android.Help

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import io.talvilia.android.Help.enhancedemail.EnhancedEmailActivity
import io.talvilia.android.Model.Product
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager
import java.util.Locale
import javax.inject.Inject
import app.realm.ReferenceRepository

class HelpNoRecoForCategory : NoRecoCategoryBaseActivity() {

    /**
     * Must be injected before onCreate reaches the category lookup; reading this lateinit property
     * earlier throws.
     */
    @Inject
    lateinit var localRealmService: ReferenceRepository

    fun handleBackClick(view: View) {
        onBackPressed()
    }

    fun handleCloseClick(view: View) {
        onBackPressed()
    }

    fun handleContactClick(view: View) {
        NavigationManager.getInstance()
            .withTransitionType(2)
            .setCloseMode(3)
            .putSerializable(
                "param_subject_slug",
                EnhancedEmailActivity.ReportReason.NoReco
            )
            .startFromFragment(this, EnhancedEmailActivity::class.java)
    }

    override fun onBackPressed() {
        // The shared product is cleared first, then the activity returns to the class
        // NavigationManager reports as the caller.
        NavigationManager.getInstance().clearProduct()
            .returnToPrevious(this, NavigationManager.getInstance().getCallerClass())
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_category_no_reco)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener(NoRecoForCategoryBackClickListener(this))
        getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
        getSupportActionBar()?.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24)
        (this.findViewById<View>(R.id.close_button))
            .setOnClickListener(NoRecoForCategoryCloseClickListener(this))
        val product: Product<*>? = NavigationManager.getInstance().getProduct()
        // A product is required here: without one the !! throws a NullPointerException.
        val category = localRealmService.findCategoryBySlug(product!!.category)

        var categoryName: String? = null
        if (category != null) {
            // The localized category name is lowercased so it reads naturally inside sentences;
            // when no category matches the slug, the raw product.category value is shown instead.
            categoryName = this.getString(category.getStringResource(this)).lowercase(Locale.getDefault())
        }
        if (categoryName == null) {
            categoryName = product.category
        }
        (findViewById<TextView>(R.id.title))
            .setText(String.format(this.getString(R.string.no_reco_for_category_title), categoryName))
        (findViewById<TextView>(R.id.description))
            .setText(
                String.format(
                    this.getString(R.string.no_reco_for_category_desc),
                    categoryName
                )
            )
        // The flag defaults to true, so the contact block shows unless the flag was explicitly set
        // to false; the early return skips the hiding below.
        if (NavigationManager.getInstance().getBoolean("param_feature_contact_yuka", true)) {
            val contactTitle: TextView =
                findViewById(R.id.contact_title)
            contactTitle.setVisibility(View.VISIBLE)
            val contactButton: Button = findViewById(R.id.button)
            contactButton.setVisibility(View.VISIBLE)
            contactTitle
                .setText(
                    String.format(
                        this.getString(R.string.help_no_reco_contact_title),
                        categoryName
                    )
                )
            contactButton
                .setOnClickListener(NoRecoForCategoryContactClickListener(this))
            return
        }
        (findViewById<TextView>(R.id.contact_title)).setVisibility(View.GONE)
        (findViewById<Button>(R.id.button)).setVisibility(View.GONE)
    }

    companion object {

    }
}
