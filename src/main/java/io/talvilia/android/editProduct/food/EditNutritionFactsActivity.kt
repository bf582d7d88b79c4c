/*
 * Runs the nutrition-facts step of the product edit flow. It builds an
 * EditNutritionFactsController on first use and passes this screen as its listener. The listener's
 * cancel and save callbacks become back navigation and the base class's nextStep. When the product
 * already has an ingredients list, onCreate starts an EditCheckPhotoSubmitController whose result
 * is stored in ingredientsCheck. nextActivityClass then picks the following screen from the
 * controller's hasIngredients answer, the help-edit dispatcher in NavigationManager, the
 * ingredients list and that stored result.
 */
package io.talvilia.android.editProduct.food

import android.os.Bundle
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.talvilia.android.editProduct.EditCheckPhotoSubmitController
import io.talvilia.android.Help.HelpEditPackagePicTutorialActivity
import io.talvilia.android.Help.HelpEditPackageShapeSelectActivity
import io.talvilia.android.editProduct.deprecaded.EditProductThanksActivity
import io.talvilia.android.Model.CosmeticProduct
import io.talvilia.android.Model.FoodProduct
import io.talvilia.android.R
import io.talvilia.android.editProduct.deprecaded.EditProductStepActivity
import io.talvilia.android.editProduct.deprecaded.EditProductStepController
import io.talvilia.android.editProduct.deprecaded.ProductAnalytics
import io.talvilia.android.Tools.NavigationManager
import io.talvilia.android.Tools.ResultCallback

class EditNutritionFactsActivity : EditProductStepActivity(),
    EditNutritionFactsController.NutritionFactsListener {

    companion object {
        /**
         * Stores the ingredients check result. Null means no answer has arrived yet, and
         * nextActivityClass treats that the same as false.
         */
        fun setIngredientsCheck(
            activity: EditNutritionFactsActivity,
            ingredientsCheck: Boolean?
        ) {
            activity.ingredientsCheck = ingredientsCheck
        }
    }

    /**
     * Cancelling from the controller takes the same path as the back button, so the controller is
     * cancelled and the product is handed to NavigationManager.
     */
    override fun onCancel() {
        onBackPressed()
    }

    override fun onSaveRequested() {
        nextStep()
    }

    private var controllerBacking: EditNutritionFactsController? = null

    override val controller: EditProductStepController<EditProductStepActivity>
        get() {
        if (controllerBacking == null)
            // Created on the first read and reused afterwards. The cast means product must be a
            // FoodProduct by then, or a ClassCastException is thrown.
            controllerBacking = EditNutritionFactsController(product as FoodProduct, this)
        return controllerBacking!!
    }

    override val layoutId: Int get() = R.layout.edit_nutrition_activity

    override val nextActivityClass: Class<out AppCompatActivity>?
        get() {
        val nextStep =
            if ((controller as EditNutritionFactsController).hasIngredients()) {
                if (NavigationManager.getInstance().helpEditDispatcher != null)
                    return NavigationManager.getInstance().helpEditDispatcher!!.nextStep().java
                null
            } else if (product.ingredientsList.isNullOrBlank()) {
                if (product is CosmeticProduct)
                    HelpEditPackageShapeSelectActivity::class.java
                else HelpEditPackagePicTutorialActivity::class.java
            } else null
        // This fallback applies to a null nextStep. Only a check result of exactly true leads to
        // EditProductThanksActivity. False, or a result not yet received (null), sends the product
        // to a package screen chosen by its type.
        return nextStep ?: if (ingredientsCheck==true)
            EditProductThanksActivity::class.java
        else if (product is CosmeticProduct)
            HelpEditPackageShapeSelectActivity::class.java
        else HelpEditPackagePicTutorialActivity::class.java
    }

    override fun onBackPressed() {
        // Only a controller that already exists is cancelled; reading controller here would build
        // one just to cancel it.
        controllerBacking?.cancel()
        // The product is handed to NavigationManager before this screen is finished, so navigation starts
        // from this screen's product. super.onBackPressed is never called.
        NavigationManager.getInstance().withProduct(product).finishActivity(this)
    }

    private var ingredientsCheck: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ProductAnalytics(product).logEvent(ProductAnalytics.Event.ProductNutritionChart, this)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<TextView>(R.id.title).setText(R.string.toolbar_add_product)
        // The bar is fixed at 4 out of a maximum of 7 for this screen.
        findViewById<ProgressBar>(R.id.progress_bar).max = 7
        findViewById<ProgressBar>(R.id.progress_bar).progress = 4
        NavigationManager.getInstance().helpEditDispatcher?.updateProgress(toolbar)
        val ingredients = product.ingredientsList
        if (ingredients != null && ingredients.isNotEmpty()) {
            // The check result reaches ingredientsCheck only through this callback. Until
            // onSuccess runs the field stays null, and nextActivityClass treats it as not passed.
            EditCheckPhotoSubmitController(product, "").setResultCallback(object : ResultCallback<Boolean>() {
                override fun onSuccess(result: Boolean?) {
                    EditNutritionFactsActivity.setIngredientsCheck(this@EditNutritionFactsActivity, result)
                }
            })
        }
    }
}
