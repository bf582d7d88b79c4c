/*
 * Shows the thanks screen for a product without a grade. Its controller receives the category
 * repository to choose the explanation text, there is no next step, and back returns the product
 * to the caller marked as updated. Toolbar setup and the end-of-flow analytics event come after
 * the base onCreate has loaded the product and layout.
 */
package io.talvilia.android.editProduct.deprecaded

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.talvilia.android.Model.Product
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager

class EditProductThanksUngradedActivity : EditProductStepActivity() {
    private var controllerBacking: EditProductThanksUngradedController? = null

    override val nextActivityClass: Class<out AppCompatActivity>?
        get() = null

    override val layoutId: Int
        get() = R.layout.edit_product_thanks_ungraded

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // A layout without a toolbar skips the progress update, the up arrow and the ProductEnd
        // analytics event together.
        if (toolbar != null) {
            val dispatcher = NavigationManager.getInstance().helpEditDispatcher
            dispatcher?.updateProgress(toolbar)

            setSupportActionBar(toolbar)
            toolbar.setNavigationOnClickListener(ThanksUngradedToolbarBackClickListener(this))
            supportActionBar?.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            val analytics = ProductAnalytics(product)
            analytics.logEvent(ProductAnalytics.Event.ProductEnd, this)
        }

        findViewById<View>(R.id.button_next)?.setOnClickListener(ThanksUngradedNextClickListener(this))
    }

    /**
     * Created once from the product and the injected category repository, so injection must have
     * happened before the first read.
     */
    override val controller: EditProductStepController<EditProductStepActivity>
        get() {
            if (controllerBacking == null) {
                controllerBacking = EditProductThanksUngradedController(product,categoryRepository)
            }
            return controllerBacking!!
        }

    /**
     * Back does not just close the step: it passes the product with the updated flag to the caller
     * class held by NavigationManager.
     */
    override fun onBackPressed() {
        NavigationManager.getInstance()
                .withProduct(product)
                .withUpdated(true)
                .returnToPrevious(this, NavigationManager.getInstance().callerClass)
    }

}
