/*
 * Shows the final thanks screen for a graded product. It has no next step, so its controller only
 * fills the view, and back hands the product back to the caller marked as updated. onCreate runs
 * the base setup first, so the product and layout exist before the toolbar is configured.
 */
package io.talvilia.android.editProduct.deprecaded

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.talvilia.android.Model.Product
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager

class EditProductThanksActivity : EditProductStepActivity() {
    private var controllerBacking: EditProductThanksController? = null

    override val nextActivityClass: Class<out AppCompatActivity>?
        get() = null

    override val layoutId: Int
        get() = R.layout.edit_product_thanks

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // The help-edit progress, the up arrow and the ProductEnd analytics event all depend on
        // the layout having a toolbar; without one, none of them happens.
        if (toolbar != null) {
            val dispatcher = NavigationManager.getInstance().helpEditDispatcher
            dispatcher?.updateProgress(toolbar)

            setSupportActionBar(toolbar)
            toolbar.setNavigationOnClickListener(ThanksToolbarBackClickListener(this))

            supportActionBar?.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24)

            supportActionBar?.setDisplayHomeAsUpEnabled(true)

            val analytics = ProductAnalytics(product)
            analytics.logEvent(ProductAnalytics.Event.ProductEnd, this@EditProductThanksActivity)
        }
        findViewById<View>(R.id.button_next)?.setOnClickListener(ThanksNextClickListener(this))
    }


    /**
     * Built from the product on first access and reused afterwards; the base onCreate sets the
     * product before bindView reads this.
     */
    override val controller: EditProductStepController<EditProductStepActivity>
        get() {
            if (controllerBacking == null) {
                controllerBacking = EditProductThanksController(product)
            }
            return controllerBacking!!
        }

    /**
     * Unlike the base class, back passes the product along with the updated flag and returns to
     * the caller class that NavigationManager recorded.
     */
    override fun onBackPressed() {
        NavigationManager.getInstance()
                .withProduct(product)
                .withUpdated(true)
                .returnToPrevious(this, NavigationManager.getInstance().callerClass)
    }

}
