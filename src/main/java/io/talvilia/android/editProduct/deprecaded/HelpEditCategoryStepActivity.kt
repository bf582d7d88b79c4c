/*
 * Runs the category step of the help-edit flow. It builds an EditCategoryStepController with both
 * repositories and asks the help-edit dispatcher for the next screen. When the dispatcher or its
 * next step is missing, nextActivityClass is null, and the base nextStep saves the product and
 * ends on a thanks screen.
 */
package io.talvilia.android.editProduct.deprecaded

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager

class HelpEditCategoryStepActivity : HelpEditProductStepActivity() {
    private var controllerBacking: EditCategoryStepController? = null

    override val layoutId: Int
        get() = R.layout.edit_product_category_activity

    override val controller: EditProductStepController<EditProductStepActivity>
        get() {
            if (controllerBacking == null) {
                controllerBacking = EditCategoryStepController(product, categoryRepository,productRepository)
            }
            return controllerBacking!!
        }

    override val nextActivityClass: Class<out AppCompatActivity>?
        get() = NavigationManager.getInstance().helpEditDispatcher?.nextStep()?.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        // The toolbar is used without a null check, so this layout must contain one.
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24)
        toolbar.setNavigationOnClickListener(HelpCategoryClickListener(this))
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * The dispatcher steps back before the controller's onBack runs, and the base class's
     * transition close is not called here.
     */
    override fun onBackPressed() {
        NavigationManager.getInstance().helpEditDispatcher?.previousStep()
        controllerBacking?.onBack(this)
    }
}
