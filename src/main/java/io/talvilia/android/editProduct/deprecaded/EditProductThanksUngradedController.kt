/*
 * Fills the no-grade thanks screen. The description names honey when the repository reports the
 * product's category as honey, and gives a generic no-grade reason otherwise. The OK button leads
 * to onOkClick, which marks the product updated, clears the help-edit dispatcher and returns to
 * the caller.
 */
package io.talvilia.android.editProduct.deprecaded

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import io.talvilia.android.Core.ProductManager
import io.talvilia.android.Model.Product
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager
import io.talvilia.android.scanner.ScanActivity
import app.presentation.CategoryRepository

class EditProductThanksUngradedController(override val product: Product<*>,private val categoryRepository: CategoryRepository) : EditProductStepController<EditProductStepActivity> {
    /**
     * No callback is ever made, so the base nextStep never proceeds from this screen.
     */
    override fun validate(context: Context, callback: EditProductStepController.ValidationCallback) {
    }

    fun onOkClick(activity: EditProductStepActivity, method: String?) {
            val navigationManager = NavigationManager.getInstance()
            navigationManager.withUpdated(true).clearHelpEditDispatcher().returnToPrevious(activity, navigationManager.callerClass)

            // Example: an "auto" edit whose caller is ScanActivity only returns; any other caller
            // also gets the product detail.
            if ("auto" == method && navigationManager.callerClass != ScanActivity::class.java) {
            ProductManager.showProductDetail(activity, product, -1)
            }
        }

    override fun bindView(activity: EditProductStepActivity) {
        val method = NavigationManager.getInstance().getString("method")
        val description = activity.findViewById<View>(R.id.description) as TextView
        val okButton = activity.findViewById<View>(R.id.ok_button) as Button
        // The method is read once here and handed to the listener, so onOkClick sees the value
        // from bind time.
        okButton.setOnClickListener(ThanksUngradedControllerClickListener(activity, method, this))

        if (categoryRepository.isHoney(product.category)) {
            description.setText(R.string.category_not_graded_desc_honey)
        } else {
            description.setText(R.string.no_grade_reason_generic)
        }
    }
}
