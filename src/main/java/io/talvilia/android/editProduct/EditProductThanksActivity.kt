/*
 * Final screen of the product edit flow: it has no next step and ends the flow through the shared
 * NavigationManager. Leaving by back, the toolbar arrow or the next button passes the current
 * product to the manager, marks the flow finished and starts the manager's next class. The
 * presenter is created lazily from the product on first request.
 */
package io.talvilia.android.EditProduct

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager

class EditProductThanksActivity : EditPackageSelectBaseActivity()  {
    /**
     * Null marks this as the last step, so no further screen is chained from here.
     */
    override fun getNextStepClass(): Class<out AppCompatActivity>? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.edit_product_thanks
    }

    private var presenter: ThanksPresenter? = null

    override fun getPresenter(): EditController<EditPackageSelectBaseActivity>  {
        if (presenter==null){
            presenter = ThanksPresenter(product)
        }
        return presenter!!
    }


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
            helpOverlay?.attach(toolbar)

            setSupportActionBar(toolbar)
            toolbar.setNavigationOnClickListener { onBackPressed() }
            supportActionBar?.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)

            // The end event is logged only when the layout provides a toolbar.
            EditProductAnalytics(product).log(EditProductAnalytics.ProductEvent.ProductEnd,this)
        }

        findViewById<View>(R.id.button_next)?.apply {
            // The next button goes through the same path as back, so every exit finishes the flow
            // the same way.
            this.setOnClickListener {   onBackPressed() }
        }
    }
}
