/*
 * Leads the user into the edit-product flow to set a product's category. onCreate shows a
 * cosmetics or a food illustration, depending on the product the navigation manager holds. The
 * button builds a HelpEditProductDispatcher holding only the category issue and hands it to the
 * navigation manager. It then starts the activity class that the dispatcher returns as its next
 * step.
 */
package io.talvilia.android.Help

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.talvilia.android.Model.CosmeticProduct
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager
import io.talvilia.android.editProduct.EditProductUtils
import io.talvilia.android.editProduct.deprecaded.HelpEditProductDispatcher

class HelpNoCategoryActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_no_category)
        val toolbar = findViewById<View>(R.id.pToolbar) as Toolbar
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener(HelpNoCategoryBackClickListener(this))
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24)
        }

        findViewById<Button>(R.id.button).setOnClickListener(HelpNoCategoryClickListener(this))

        val product = NavigationManager.getInstance().product
        // Anything that is not a CosmeticProduct gets the food image, including a null product,
        // since null is never a CosmeticProduct.
        findViewById<ImageView>(R.id.image)
            .setImageResource(
                if (product is CosmeticProduct)
                    R.mipmap.categories_patchwork_cosmetics
                else
                    R.mipmap.categories_patchwork_food
            )
    }

    override fun onBackPressed() {
        // Sets close mode 3 on the navigation manager before finishing, the same mode used when
        // starting the editor.
        NavigationManager.getInstance().setCloseMode(3).finishActivity(this)
    }

    companion object {
        @JvmStatic
        fun onBackClick(activity: HelpNoCategoryActivity, view: View) {
            goBack(activity, view)
        }

        @JvmStatic
        fun onCategoryIssueClick(activity: HelpNoCategoryActivity, view: View) {
            openCategoryIssueEditor(activity, view)
        }

        /**
         * Reads the product again at click time instead of keeping the one from onCreate.
         */
        private fun openCategoryIssueEditor(activity: HelpNoCategoryActivity, view: View) {
            val product = NavigationManager.getInstance().product
            val productIssue: EditProductUtils.ProductIssue = EditProductUtils.ProductIssue.CATEGORY
            val issueList: ArrayList<EditProductUtils.ProductIssue> = arrayListOf(productIssue)
            // The dispatcher receives a one-element list holding only the category issue; its
            // nextStep() then gives the activity class to start.
            val dispatcher = HelpEditProductDispatcher(product, issueList)
            // Stores the issue on the navigation manager in a separate call, before the start
            // chain below runs.
            NavigationManager.getInstance().putSerializable("issue", productIssue)
            NavigationManager.getInstance()
                .withTransitionType(2)
                .setCloseMode(3)
                .withHelpEditDispatcher(dispatcher)
                .startFromFragment(activity, dispatcher.nextStep().java
                )
        }

        private fun goBack(activity: HelpNoCategoryActivity, view: View) {
            activity.onBackPressed()
        }
    }
}
