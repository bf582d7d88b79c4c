/*
 * The help-mode category step creates one category controller for the current product and reuses
 * it. It chooses the next screen from the product type. The toolbar arrow runs the same back
 * handling as the system back key. A food product that is salt goes on to the food details step,
 * and a food product that is honey gets no next screen. Every other product follows the activity
 * class of the help overlay, or gets no next screen when no overlay is set.
 */
package io.talvilia.android.Help

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.talvilia.android.EditProduct.EditCategoryController
import io.talvilia.android.EditProduct.EditController
import io.talvilia.android.EditProduct.EditPackageSelectBaseActivity
import io.talvilia.android.EditProduct.food.EditSpecFoodDetailsStepActivity
import io.talvilia.android.Model.FoodProduct
import io.talvilia.android.Model.Honey
import io.talvilia.android.Model.Salt
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager

class HelpEditCategoryStepActivity : EditSectionBaseActivity() {
    /**
     * This is created on the first call to getController and reused after that. It stays null
     * until then, and onBackPressed skips handleBack while it is null.
     */
    private var controller: EditCategoryController? = null

    override val layoutId: Int
        get() = R.layout.edit_product_category_activity

    override fun getController(): EditController<EditPackageSelectBaseActivity> {
        if (controller == null) {
            controller = EditCategoryController(product)
        }
        return controller!!
    }

    public override fun getNextActivityClass(): Class<out AppCompatActivity>? {
        // A product must be a FoodProduct as well as Salt or Honey to take this branch. For
        // example, a food Honey returns null and a food Salt gets EditSpecFoodDetailsStepActivity.
        if (product is FoodProduct && (product is Salt || product is Honey)) {
            if (product is Honey) {
                return null
            }
            return EditSpecFoodDetailsStepActivity::class.java
        }
        val helpOverlay = NavigationManager.getInstance().helpOverlay
        // This is null when no help overlay is set or when it reports no activity class.
        return helpOverlay?.activityKClass()?.java
    }

    override fun onBackPressed() {
        // The overlay is closed before the controller handles back. super.onBackPressed is not
        // called here, so the default back behaviour does not run.
        NavigationManager.getInstance().helpOverlay?.close()
        controller?.handleBack(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
