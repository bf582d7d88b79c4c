/*
 * Closing screen of product editing for the ungraded outcome, using its own layout and a
 * ThanksUngradedPresenter built on first request. No further step follows. Any exit, whether back,
 * the toolbar arrow or the next button, gives the product to the shared NavigationManager, flags
 * the flow as finished and starts the class the manager holds as next.
 */
package io.talvilia.android.EditProduct

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager

class EditProductThanksUngradedActivity : EditPackageSelectBaseActivity()  {
    override fun getNextStepClass(): Class<out AppCompatActivity>? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.edit_product_thanks_ungraded
    }

    private var presenter: ThanksUngradedPresenter? = null

    override fun getPresenter(): EditController<EditPackageSelectBaseActivity>  {
        if (presenter==null){
            presenter = ThanksUngradedPresenter(product)
        }
        return presenter!!
    }


     /**
      * setProduct and setFinished run before start, so the manager holds the final state when it
      * launches the next screen.
      */
     override fun onBackPressed() {
        val navigationManager = NavigationManager.getInstance()
        navigationManager.setProduct(this.product)
        navigationManager.setFinished(true)
        navigationManager.start(this,NavigationManager.getInstance().nextClass)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar?
        if (toolbar != null) {


            val navigationManager: NavigationManager = NavigationManager.getInstance()
            val helpOverlay = navigationManager.getHelpOverlay()
            // The help overlay is attached only if the manager currently has one.
            helpOverlay?.attach(toolbar)

            setSupportActionBar(toolbar)
            toolbar.setNavigationOnClickListener { onBackPressed() }
            supportActionBar?.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)

            // Logged inside the toolbar branch, so layouts without a toolbar skip the end event.
            EditProductAnalytics(product).log(EditProductAnalytics.ProductEvent.ProductEnd,this)
        }

        findViewById<View>(R.id.button_next)?.apply {
            this.setOnClickListener {   onBackPressed() }
        }
    }
}
