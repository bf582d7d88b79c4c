package io.talvilia.android.Help

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.talvilia.android.EditProduct.EditController
import io.talvilia.android.EditProduct.EditProductAnalytics
import io.talvilia.android.EditProduct.EditPackageSelectBaseActivity
import io.talvilia.android.EditProduct.food.SpecFoodDetailsController
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager

class HelpEditSpecFoodDetailsStepActivity : EditSectionBaseActivity() {

    private var controller: EditController<EditPackageSelectBaseActivity>? = null

    /**
     * The next screen is the overlay's target class. This throws if either the overlay or its
     * target is null.
     */
    override fun getNextActivityClass(): Class<out AppCompatActivity> =
            NavigationManager.getInstance().overlay!!.targetClass!!.java

    @Suppress("UNCHECKED_CAST")
    override fun getController(): EditController<EditPackageSelectBaseActivity>  {
        if (controller == null) {
            controller = SpecFoodDetailsController(product) as EditController<EditPackageSelectBaseActivity>
        }
        return controller!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One analytics event is tracked each time the activity is created, including recreation.
        EditProductAnalytics(product).track(EditProductAnalytics.ProductEvent.ProductSpecDetails, this)

        // Toolbar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Unlike the back handler, this requires an overlay and throws without one.
        NavigationManager.getInstance().overlay!!.attach(toolbar)
    }

    override fun getLayoutId(): Int = R.layout.edit_special_details_activity

    /**
     * The overlay is dismissed before the usual back handling.
     */
    override fun onBackPressed() {
        NavigationManager.getInstance().overlay?.dismiss()
        super.onBackPressed()
    }
}
