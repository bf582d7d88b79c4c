/*
 * Shows the nutrition-facts photo step, built on the package-picture screen, and decides which
 * screen follows it. A lazily created EditNutritionFactsTutoController backs both the step logic
 * and isValidText. Its isNutritionStep flag chooses between routing by the dispatcher or
 * ingredients data and going straight to EditNutritionFactsActivity. As in
 * EditNutritionFactsActivity, onCreate starts an ingredients check whose callback fills
 * ingredientsCheck for nextActivityClass to read later. A result reported through onResult
 * advances the flow only when it carries no exception.
 */
package io.talvilia.android.editProduct.food

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.talvilia.android.editProduct.EditCheckPhotoSubmitController
import io.talvilia.android.editProduct.EditPackagePicActivity
import io.talvilia.android.Help.HelpEditPackagePicTutorialActivity
import io.talvilia.android.Help.HelpEditPackageShapeSelectActivity
import io.talvilia.android.editProduct.EditProductContract
import io.talvilia.android.Model.CosmeticProduct
import io.talvilia.android.R
import io.talvilia.android.editProduct.deprecaded.EditProductStepActivity
import io.talvilia.android.editProduct.deprecaded.EditProductStepController
import io.talvilia.android.Tools.NavigationManager
import io.talvilia.android.Tools.ResultCallback

class EditNutritionFactsTutoActivity : EditPackagePicActivity(),
    EditProductContract.StepView {

    companion object {
        fun setIngredientsCheck(activity: EditNutritionFactsTutoActivity, ingredientsCheck: Boolean?) {
            activity.ingredientsCheck = ingredientsCheck
        }
    }

    override fun onResult(exception: Exception?) {
        // The take-picture button becomes visible whatever the outcome, so it also shows after a
        // failure. Only a null exception moves on.
        val takePicButton = findViewById<View>(R.id.take_picture_button)
        takePicButton.visibility = View.VISIBLE
        if (exception == null)
            nextStep()
    }

    override fun onReady() {
        // Do nothing
    }

    override fun onProgress(progress: Float) {
        // Do nothing
    }

    private var controllerBacking: EditNutritionFactsTutoController? = null
    /**
     * Returns false until controller has created the controller.
     */
    override fun isValidText(text: String?) =
        controllerBacking?.accepts(text) == true

    override val controller: EditProductStepController<EditProductStepActivity>
        get() {
        if (controllerBacking == null)
            controllerBacking = EditNutritionFactsTutoController(product)
        return controllerBacking!!
    }

    override val layoutId: Int get() = R.layout.edit_nutrition_facts_tuto_activity

    override val nextActivityClass: Class<out AppCompatActivity>?
        get() {
        val nextStep =
            if ((controller as EditNutritionFactsTutoController).isNutritionStep) {
                if (NavigationManager.getInstance().helpEditDispatcher != null)
                    return NavigationManager.getInstance().helpEditDispatcher!!.nextStep().java
                if (product.ingredientsList.isNullOrBlank()) {
                    if (product is CosmeticProduct)
                        return HelpEditPackageShapeSelectActivity::class.java
                    else return HelpEditPackagePicTutorialActivity::class.java
                }
                if (ingredientsCheck==true) EditNutritionFactsActivity::class.java else {
                    if (product is CosmeticProduct)
                        HelpEditPackageShapeSelectActivity::class.java
                    else HelpEditPackagePicTutorialActivity::class.java
                }
            } else EditNutritionFactsActivity::class.java

        return nextStep
    }

    override fun getProductType() = EditProductContract.EditContentType.nutrition

    private var ingredientsCheck: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Unlike EditNutritionFactsActivity, this screen sets no progress bar; only the
        // dispatcher, when present, receives the toolbar.
        NavigationManager.getInstance().helpEditDispatcher?.updateProgress(toolbar)
        val ingredients = product.ingredientsList
        if (ingredients != null && ingredients.isNotEmpty())
            EditCheckPhotoSubmitController(product, "").setResultCallback(object : ResultCallback<Boolean>() {
                override fun onSuccess(result: Boolean?) {
                    setIngredientsCheck(this@EditNutritionFactsTutoActivity, result)
                }
            })
    }

    override fun onFinishedSetup() {
        // Do nothing
    }

    override fun onBackPressed() {
        // The dispatcher steps back first. Then the controller is cancelled and the screen closes
        // through super.onBackPressed, which EditNutritionFactsActivity never calls.
        NavigationManager.getInstance().helpEditDispatcher?.previousStep()
        controllerBacking?.cancel()
        super.onBackPressed()
    }
}
