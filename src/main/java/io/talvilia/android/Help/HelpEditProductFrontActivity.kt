package io.talvilia.android.Help

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.talvilia.android.EditProduct.EditProductAnalytics
import io.talvilia.android.EditProduct.EditProductContract
import io.talvilia.android.EditProduct.EditProductFrontController
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager

class HelpEditProductFrontActivity : EditProductBaseActivity() {

    private var controller: EditProductFrontController? = null
    private var toolbar: Toolbar? = null

    override fun getLayoutId(): Int = R.layout.edit_product_front

    /**
     * The next screen is the overlay's target class. This throws if the overlay or its target is
     * null.
     */
    override fun getNextActivityClass(): Class<out AppCompatActivity> =
            NavigationManager.getInstance().overlay!!.targetClass!!.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EditProductAnalytics(product).track(EditProductAnalytics.ProductEvent.ProductBase, this)
        setupToolbar()
    }

    override fun getController(): EditProductFrontController {
        if (controller == null) {
            controller = EditProductFrontController(product)
        }
        return controller!!
    }

    override fun getProductType(): EditProductContract.EditContentType {
        return getController().contentType
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is forwarded only if the controller has already been created; otherwise it is
        // dropped.
        controller?.handleResult(requestCode, resultCode, data)
    }

    private fun setupToolbar() {
        toolbar = findViewById(R.id.toolbar)
        // Unlike the other screens, this one requires an overlay and throws without it.
        NavigationManager.getInstance().overlay!!.attach(toolbar)
        setSupportActionBar(toolbar)
        toolbar?.setNavigationOnClickListener { onBackPressed() }
        attachToolbar(toolbar)

        // Back action
        supportActionBar?.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        findViewById<View>(R.id.button_next).setOnClickListener { proceedToNextStep() }
    }

    /**
     * Skipping is ignored on this screen.
     */
    override fun onSkip() {
        // do nothing
    }

    /**
     * Back does not pop this screen. It dismisses the overlay, sets flowStep to 3 and goes home,
     * and super.onBackPressed is never called.
     */
    override fun onBackPressed() {
        val manager = NavigationManager.getInstance()
        manager.overlay?.dismiss()
        manager.flowStep = 3
        manager.navigateHome(this)
    }
}
