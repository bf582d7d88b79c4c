package io.talvilia.android.EditProduct.food

import android.os.Bundle
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.talvilia.android.EditProduct.EditCheckPhotoSubmitController
import io.talvilia.android.EditProduct.EditController
import io.talvilia.android.EditProduct.EditPackagePicTutorialActivity
import io.talvilia.android.EditProduct.EditPackageSelectBaseActivity
import io.talvilia.android.EditProduct.EditPackageShapeSelectActivity
import io.talvilia.android.EditProduct.EditProductAnalytics
import io.talvilia.android.EditProduct.EditProductThanksActivity
import io.talvilia.android.Model.CosmeticProduct
import io.talvilia.android.Model.FoodProduct
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager
import io.talvilia.android.Tools.ResultCallback

class EditNutritionFactsActivity : EditPackageSelectBaseActivity(),
    EditNutritionFactsController.NutritionFactsListener {

    companion object {
        /**
         * Stores the ingredients check result. Null means no answer has arrived yet, and
         * getNextActivity treats that the same as false.
         */
        fun setIngredientsCheck(
            activity: EditNutritionFactsActivity,
            ingredientsCheck: Boolean?
        ) {
            activity.ingredientsCheck = ingredientsCheck
        }
    }

    override fun onBackRequested() {
        onBackPressed()
    }

    override fun onNextRequested() {
        goToNextStep()
    }

    private var controller: EditNutritionFactsController? = null

    /**
     * Creates the controller on first use and reuses it afterwards. The cast throws unless product
     * is a FoodProduct.
     */
    override fun getEditController(): EditController<EditPackageSelectBaseActivity> {
        if (controller == null)
            controller = EditNutritionFactsController(product as FoodProduct, this)
        return controller!!
    }

    override fun getLayoutResId() = R.layout.edit_nutrition_activity

    /**
     * The inner returns leave the function directly, so an overlay target skips the
     * ingredientsCheck fallback below.
     */
    override fun getNextActivity(): Class<out AppCompatActivity>? {
        val nextStep =
            if ((editController as EditNutritionFactsController).hasIngredients()) {
                if (NavigationManager.getInstance().overlay != null)
                    return NavigationManager.getInstance().overlay!!.targetClass.java
                // With no overlay, nextStep is null and routing falls through to the
                // ingredientsCheck branch.
                null
            } else if (product.ingredientsList.isNullOrBlank()) {
                if (product is CosmeticProduct)
                    EditPackageShapeSelectActivity::class.java
                else EditPackagePicTutorialActivity::class.java
            } else null
        // Only an explicit true leads to the thanks screen. A pending (null) or false check takes
        // the cosmetic-shape or tutorial route.
        return nextStep ?: if (ingredientsCheck==true)
            EditProductThanksActivity::class.java
        else if (product is CosmeticProduct)
            EditPackageShapeSelectActivity::class.java
        else EditPackagePicTutorialActivity::class.java
    }

    override fun onBackPressed() {
        controller?.cancel()
        // The product is handed to NavigationManager before navigateFrom, so navigation starts
        // from this screen's product. super.onBackPressed is never called.
        NavigationManager.getInstance().product = product
        NavigationManager.getInstance().navigateFrom(this)
    }

    private var ingredientsCheck: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EditProductAnalytics(product).track(EditProductAnalytics.ProductEvent.ProductNutritionChart, this)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<TextView>(R.id.title).setText(R.string.toolbar_add_product)
        // This is step 4 of the 7-step progress bar.
        findViewById<ProgressBar>(R.id.progress_bar).max = 7
        findViewById<ProgressBar>(R.id.progress_bar).progress = 4
        NavigationManager.getInstance().overlay?.attach(toolbar)
        val ingredients = product.ingredientsList
        // The check runs only for a non-empty ingredients list; otherwise ingredientsCheck stays
        // null.
        if (ingredients != null && ingredients.isNotEmpty()) {
            EditCheckPhotoSubmitController(product, "").setResultCallback(object : ResultCallback<Boolean> {
                override fun onResult(result: Boolean?) {
                    EditNutritionFactsActivity.setIngredientsCheck(this@EditNutritionFactsActivity, result)
                }
            })
        }
    }
}
