package io.talvilia.android.Help

import io.talvilia.android.Help.editproductthanks.HelpEditProductThanksActivity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.talvilia.android.EditProduct.EditController
import io.talvilia.android.EditProduct.food.EditNutritionFactsController
import io.talvilia.android.EditProduct.EditPackageSelectBaseActivity
import io.talvilia.android.EditProduct.EditProductAnalytics
import io.talvilia.android.Model.FoodProduct
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager
import io.talvilia.android.Core.ProductUtils

/**
 * Implements NutritionFactsListener so the controller can report cancel and save requests.
 */
class HelpEditNutritionFactsActivity : EditPackageSelectBaseActivity(), EditNutritionFactsController.NutritionFactsListener {
    private var controller: EditNutritionFactsController? = null

    override val layoutId: Int
        get() = R.layout.edit_nutrition_activity


    /**
     * With an overlay, food-specific products go to the overlay's activity and others to its
     * fallbackClass. Without an overlay, fruit/veg categories go to that screen and everything
     * else goes to thanks.
     */
    override fun getNextActivityClass(): Class<out AppCompatActivity>? {
        val ctrl = getController() as EditNutritionFactsController
        if (ctrl.isFoodSpecific) {
            if (NavigationManager.getInstance().helpOverlay != null) {
                return NavigationManager.getInstance().helpOverlay.activityKClass().java
            }
        }
        return if (NavigationManager.getInstance().helpOverlay != null) {
            NavigationManager.getInstance().helpOverlay.fallbackClass
        } else if (ProductUtils.isFruitOrVeg(product.category)) {
            HelpEditProductFruitsVegActivity::class.java
        } else {
            HelpEditProductThanksActivity::class.java
        }
    }

    override fun getController(): EditController<EditPackageSelectBaseActivity> {
        if (controller == null) {
            // The cast requires a FoodProduct; any other product throws ClassCastException.
            controller = EditNutritionFactsController(product as FoodProduct, this)
        }
        return controller!!
    }

    override fun onBackPressed() {
        controller?.currentProduct
        NavigationManager.getInstance().helpOverlay?.close()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EditProductAnalytics(product).logEvent(EditProductAnalytics.ProductEvent.ProductNutritionChart, this)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        supportActionBar?.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Cancelling from the controller behaves like the back button.
     */
    override fun onCancel() {
        onBackPressed()
    }

    override fun onSaveRequested() {
        // The result is observed only once the controller asks to save.
        observeResult()
    }
}
