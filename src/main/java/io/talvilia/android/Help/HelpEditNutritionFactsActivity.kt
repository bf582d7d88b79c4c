/*
 * The help-mode nutrition facts step is also the listener for its nutrition controller. The
 * controller's cancel callback maps to going back, and its save callback maps to the base class's
 * next step. The next screen comes from the help edit dispatcher when one exists. Without a
 * dispatcher, it depends on whether the product's category has a main ingredient type. Going back
 * first asks the controller for the updated product and steps the dispatcher back before the base
 * class handles back.
 */
package io.talvilia.android.Help

import io.talvilia.android.Help.editproductthanks.HelpEditProductThanksActivity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.talvilia.android.editProduct.food.EditNutritionFactsController
import io.talvilia.android.Model.FoodProduct
import io.talvilia.android.R
import io.talvilia.android.editProduct.deprecaded.EditProductStepActivity
import io.talvilia.android.editProduct.deprecaded.EditProductStepController
import io.talvilia.android.editProduct.deprecaded.ProductAnalytics
import io.talvilia.android.editProduct.deprecaded.HelpEditProductStepActivity
import io.talvilia.android.Tools.NavigationManager

class HelpEditNutritionFactsActivity : HelpEditProductStepActivity(), EditNutritionFactsController.NutritionFactsListener {
    private var controllerBacking: EditNutritionFactsController? = null

    override val layoutId: Int
        get() = R.layout.edit_nutrition_activity


    /**
     * With a help edit dispatcher, food-specific products go to its next step and others to its
     * next step class. Without one, fruit/veg categories go to that screen and everything else
     * goes to thanks.
     */
    override val nextActivityClass: Class<out AppCompatActivity>?
        get() {
        // The cast holds because the controller getter below only ever creates an
        // EditNutritionFactsController.
        val ctrl = controller as EditNutritionFactsController
        if (ctrl.isFoodSpecific) {
            if (NavigationManager.getInstance().helpEditDispatcher != null) {
                return NavigationManager.getInstance().helpEditDispatcher.nextStep().java
            }
        }
        return if (NavigationManager.getInstance().helpEditDispatcher != null) {
            NavigationManager.getInstance().helpEditDispatcher.nextStepClass()
        } else if (categoryRepository.findCategory(product.category)?.mainIngredientType != null) {
            HelpEditProductFruitsVegActivity::class.java
        } else {
            HelpEditProductThanksActivity::class.java
        }
    }

    override val controller: EditProductStepController<EditProductStepActivity>
        get() {
        if (controllerBacking == null) {
            // The product must be a FoodProduct, because the cast throws otherwise. This activity
            // is passed in as the listener that receives onCancel and onSaveRequested.
            controllerBacking = EditNutritionFactsController(product as FoodProduct, this)
        }
        return controllerBacking!!
    }

    override fun onBackPressed() {
        // This is called only for its effect, and the returned product is not stored here.
        controllerBacking?.getUpdatedProduct()
        NavigationManager.getInstance().helpEditDispatcher?.previousStep()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ProductAnalytics(product).logEvent(ProductAnalytics.Event.ProductNutritionChart, this)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        supportActionBar?.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCancel() {
        onBackPressed()
    }

    override fun onSaveRequested() {
        // A save request goes through the base class's nextStep, the same path as moving forward
        // normally.
        nextStep()
    }
}
