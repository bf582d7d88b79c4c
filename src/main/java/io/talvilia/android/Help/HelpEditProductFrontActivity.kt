/*
 * The product front step of the help edit flow. On creation it logs the ProductBase analytics
 * event and wires the toolbar and a next button. Activity results are forwarded to an
 * EditProductFrontController, which also supplies the content type. The next screen is not fixed:
 * it is asked from the help dispatcher whenever needed. Back leaves the flow for MainActivity
 * instead of returning.
 */
package io.talvilia.android.Help

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.talvilia.android.editProduct.EditPackagePicActivity
import io.talvilia.android.editProduct.EditProductContract
import io.talvilia.android.editProduct.EditProductFrontController
import io.talvilia.android.Main.MainActivity
import io.talvilia.android.R
import io.talvilia.android.editProduct.deprecaded.ProductAnalytics
import io.talvilia.android.Tools.NavigationManager

class HelpEditProductFrontActivity : EditPackagePicActivity() {

    /**
     * Created on first access through controller and then reused.
     */
    private var controllerBacking: EditProductFrontController? = null
    private var toolbar: Toolbar? = null

    override val layoutId: Int get() = R.layout.edit_product_front

    /**
     * Every read calls the dispatcher's nextStep again. Both the dispatcher and the step it
     * returns must be non-null here.
     */
    override val nextActivityClass: Class<out AppCompatActivity> get() =
            NavigationManager.getInstance().helpEditDispatcher!!.nextStep()!!.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every onCreate, so the event is logged again when the activity is recreated
        // with saved state.
        ProductAnalytics(product).logEvent(ProductAnalytics.Event.ProductBase, this)
        setupToolbar()
    }

    override val controller: EditProductFrontController
        get() {
        if (controllerBacking == null) {
            controllerBacking = EditProductFrontController(product)
        }
        return controllerBacking!!
    }

    /**
     * Reading controller here creates it if it does not exist yet.
     */
    override fun getProductType(): EditProductContract.EditContentType {
        return controller.contentType
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Uses the backing field rather than controller, so a result that arrives before any
        // controller exists is dropped instead of creating one.
        controllerBacking?.handleResult(requestCode, resultCode, data)
    }

    private fun setupToolbar() {
        toolbar = findViewById(R.id.toolbar)
        // Unlike the back handling, this call requires a dispatcher to be set.
        NavigationManager.getInstance().helpEditDispatcher!!.updateProgress(toolbar)
        setSupportActionBar(toolbar)
        toolbar?.setNavigationOnClickListener { onBackPressed() }
        setupActionBar(toolbar)

        // Back action
        supportActionBar?.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The next button calls nextStep directly, with no check of its own first.
        findViewById<View>(R.id.button_next).setOnClickListener { nextStep() }
    }

    override fun onSkip() {
        // do nothing
    }

    /**
     * Back does not pop this screen. It dismisses the overlay, sets the close mode to 3 and goes home,
     * and super.onBackPressed is never called.
     */
    override fun onBackPressed() {
        val manager = NavigationManager.getInstance()
        manager.helpEditDispatcher?.previousStep()
        manager.setCloseMode(3).returnToPrevious(this, MainActivity::class.java)
    }
}
