/*
 * Shows when a product was last updated and lets the user send feedback about its grade. The
 * product is read once from the navigation manager in onCreate. It is handed to the feedback
 * listener, which reaches onFeedbackClick and opens the email form with that product attached. The
 * toolbar arrow and the close button both end in onBackPressed.
 */
package io.talvilia.android.Help

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import date.DateFormatter
import io.talvilia.android.Help.enhancedemail.EnhancedEmailActivity
import io.talvilia.android.Model.Product
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager

class HelpGradeChangedActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.help_product_grade_changed)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        toolbar.setNavigationOnClickListener(GradeChangedNavigationClickListener(this))
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        if (supportActionBar != null) {
            supportActionBar!!.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24)
        }

        // Must already be set on the navigation manager; product.updated is read with no null
        // check right after this.
        val product = NavigationManager.getInstance().product
        val text: TextView = findViewById(R.id.text_updated)
        // Fills the product_updated_x format with the text DateFormatter makes from the update
        // timestamp.
        text.text = java.lang.String.format(
            getString(R.string.product_updated_x),
            DateFormatter.formatDate(product.updated.time)
        )
        findViewById<View>(R.id.button_close).setOnClickListener(GradeChangedCloseClickListener(this))
        findViewById<View>(R.id.button).setOnClickListener(GradeChangedProductClickListener(product, this))
    }

    override fun onBackPressed() {
        NavigationManager.getInstance().finishWithTransition(this, 3)
    }

    companion object {
        @JvmStatic
        fun onNavigationClick(activity: HelpGradeChangedActivity, view: View) {
            navigateBack(activity, view)
        }

        @JvmStatic
        fun onCloseClick(activity: HelpGradeChangedActivity, view: View) {
            closeScreen(activity, view)
        }

        @JvmStatic
        fun onFeedbackClick(
            product: Product<*>,
            activity: HelpGradeChangedActivity,
            view: View
        ) {
            openGradeChangedFeedback(product, activity, view)
        }

        private fun navigateBack(activity: HelpGradeChangedActivity, view: View) {
            activity.onBackPressed()
        }

        /**
         * Closing and navigating back follow the same path through onBackPressed.
         */
        private fun closeScreen(activity: HelpGradeChangedActivity, view: View) {
            activity.onBackPressed()
        }

        private fun openGradeChangedFeedback(
            product: Product<*>,
            activity: HelpGradeChangedActivity,
            view: View
        ) {
            // Attaches the product, tags the caller as grade_changed and sets the GradeChanged
            // subject, then starts the email form with transition type 2 and close mode 3.
            NavigationManager.getInstance()
                .withProduct(product)
                .putString("ARG_CALLER", "grade_changed")
                .withTransitionType(2)
                .setCloseMode(3)
                .putSerializable(
                    "param_subject_slug",
                    EnhancedEmailActivity.ReportReason.GradeChanged
                )
                .startFromFragment(activity, EnhancedEmailActivity::class.java)
        }
    }
}
