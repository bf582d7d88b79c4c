/*
 * A help-flow step for special food details, driven by a SpecFoodDetailsController for the current
 * product. On creation it logs the ProductSpecDetails analytics event and sets up the toolbar and
 * progress. Both onCreate and nextActivityClass require a help dispatcher; nextActivityClass also
 * needs the dispatcher to return a next step. Back moves the dispatcher back before the normal
 * back.
 */
package io.talvilia.android.Help

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.talvilia.android.editProduct.food.SpecFoodDetailsController
import io.talvilia.android.R
import io.talvilia.android.editProduct.deprecaded.EditProductStepActivity
import io.talvilia.android.editProduct.deprecaded.EditProductStepController
import io.talvilia.android.editProduct.deprecaded.ProductAnalytics
import io.talvilia.android.editProduct.deprecaded.HelpEditProductStepActivity
import io.talvilia.android.Tools.NavigationManager

class HelpEditSpecFoodDetailsStepActivity : HelpEditProductStepActivity() {

    private var controllerBacking: EditProductStepController<EditProductStepActivity>? = null

    /**
     * Each read calls the dispatcher's nextStep again, and neither the dispatcher nor its result
     * may be null.
     */
    override val nextActivityClass: Class<out AppCompatActivity> get() =
            NavigationManager.getInstance().helpEditDispatcher!!.nextStep()!!.java

    @Suppress("UNCHECKED_CAST")
    override val controller: EditProductStepController<EditProductStepActivity>
        get() {
        if (controllerBacking == null) {
            // Created once and reused. The cast checks only the raw controller type, since the
            // generic argument is erased.
            controllerBacking = SpecFoodDetailsController(product) as EditProductStepController<EditProductStepActivity>
        }
        return controllerBacking!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged on every onCreate, including recreation with saved state.
        ProductAnalytics(product).logEvent(ProductAnalytics.Event.ProductSpecDetails, this)

        // Toolbar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The non-null assertion means this screen cannot start without an active help dispatcher.
        NavigationManager.getInstance().helpEditDispatcher!!.updateProgress(toolbar)
    }

    override val layoutId: Int get() = R.layout.edit_special_details_activity

    /**
     * With no dispatcher set, only the normal back happens.
     */
    override fun onBackPressed() {
        NavigationManager.getInstance().helpEditDispatcher?.previousStep()
        super.onBackPressed()
    }
}
