/*
 * Shows a fixed help layout with one button that opens the email form with the UnknownProduct
 * subject. The back key, the toolbar arrow and the companion's onBackClick all end in
 * onBackPressed. There close mode 3 is set before the navigation manager finishes the activity.
 */
package io.talvilia.android.Help

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.talvilia.android.Help.enhancedemail.EnhancedEmailActivity
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager

class HelpNoGradeGeneric : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_no_grade_other)
        val toolbar = findViewById<View>(R.id.pToolbar) as Toolbar
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener(HelpNoGradeGenericBackClickListener(this))
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24)
        }

        findViewById<Button>(R.id.button).setOnClickListener(HelpNoGradeGenericClickListener(this))
    }

    override fun onBackPressed() {
        NavigationManager.getInstance().setCloseMode(3).finishActivity(this)
    }

    companion object {
        /**
         * The parameter named generic is the activity itself; each public function forwards to a
         * private helper and ignores the view.
         */
        @JvmStatic
        fun onBackClick(generic: HelpNoGradeGeneric, view: View) {
            goBack(generic, view)
        }

        @JvmStatic
        fun onUnknownProductClick(generic: HelpNoGradeGeneric, view: View) {
            openUnknownProductFeedback(generic, view)
        }

        private fun goBack(activity: HelpNoGradeGeneric, view: View) {
            activity.onBackPressed()
        }

        /**
         * Unlike the grade-changed screen, this attaches no product and no caller; only the
         * transition, the close mode and the subject are set.
         */
        private fun openUnknownProductFeedback(activity: HelpNoGradeGeneric, view: View) {
            NavigationManager.getInstance()
                .withTransitionType(2)
                .setCloseMode(3)
                .putSerializable(
                    "param_subject_slug",
                    EnhancedEmailActivity.ReportReason.UnknownProduct
                )
                .startFromFragment(activity, EnhancedEmailActivity::class.java)
        }
    }
}
