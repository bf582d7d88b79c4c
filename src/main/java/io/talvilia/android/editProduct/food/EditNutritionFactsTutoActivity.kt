package io.talvilia.android.EditProduct.food

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.talvilia.android.EditProduct.EditCheckPhotoSubmitController
import io.talvilia.android.EditProduct.EditController
import io.talvilia.android.EditProduct.EditPackagePicActivity
import io.talvilia.android.EditProduct.EditPackagePicTutorialActivity
import io.talvilia.android.EditProduct.EditPackageShapeSelectActivity
import io.talvilia.android.EditProduct.EditProductContract
import io.talvilia.android.Model.CosmeticProduct
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager
import io.talvilia.android.Tools.ResultCallback

class EditNutritionFactsTutoActivity : EditPackagePicActivity(),
    EditProductContract.StepView {

    companion object {
        /**
         * Records the check result. Null (no answer yet) is routed like false.
         */
        fun setIngredientsCheck(activity: EditNutritionFactsTutoActivity, ingredientsCheck: Boolean?) {
            activity.ingredientsCheck = ingredientsCheck
        }
    }

    /**
     * The take-picture button is shown again even when the attempt failed. Only a null exception
     * moves on to the next step.
     */
    override fun onResult(exception: Exception?) {
        val takePicButton = findViewById<View>(R.id.take_picture_button)
        takePicButton.visibility = View.VISIBLE
        if (exception == null)
            proceed()
    }

    override fun onStarted() {
        // Do nothing
    }

    override fun onProgressChanged(progress: Float) {
        // Do nothing
    }

    private var controller: EditNutritionFactsTutoController? = null
    /**
     * Returns false until getEditController has created the controller.
     */
    override fun isTextAccepted(text: String) =
        controller?.accepts(text) == true

    override fun getEditController(): EditController<EditPackagePicActivity> {
        if (controller == null)
            controller = EditNutritionFactsTutoController(product)
        return controller!!
    }

    override fun getLayoutResId() = R.layout.edit_nutrition_facts_tuto_activity

    /**
     * Off the nutrition step, this always leads to EditNutritionFactsActivity. On it, the checks
     * run in order: overlay target first, then blank ingredients, then the check result.
     */
    override fun getNextActivity(): Class<out AppCompatActivity>? {
        val nextStep =
            if ((editController as EditNutritionFactsTutoController).isNutritionStep) {
                if (NavigationManager.getInstance().overlay != null)
                    return NavigationManager.getInstance().overlay!!.targetClass.java
                if (product.ingredientsList.isNullOrBlank()) {
                    if (product is CosmeticProduct)
                        return EditPackageShapeSelectActivity::class.java
                    else return EditPackagePicTutorialActivity::class.java
                }
                // Only an explicit true check reaches the nutrition facts screen. Null or false
                // goes to the shape or tutorial screen.
                if (ingredientsCheck==true) EditNutritionFactsActivity::class.java else {
                    if (product is CosmeticProduct)
                        EditPackageShapeSelectActivity::class.java
                    else EditPackagePicTutorialActivity::class.java
                }
            } else EditNutritionFactsActivity::class.java

        return nextStep
    }

    override fun getStep() = EditProductContract.EditContentType.nutrition

    private var ingredientsCheck: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        NavigationManager.getInstance().overlay?.attach(toolbar)
        val ingredients = product.ingredientsList
        if (ingredients != null && ingredients.isNotEmpty())
            EditCheckPhotoSubmitController(product, "").setResultCallback(object : ResultCallback<Boolean> {
                override fun onResult(result: Boolean?) {
                    setIngredientsCheck(this@EditNutritionFactsTutoActivity, result)
                }
            })
    }

    override fun onPrepareUi() {
        // Do nothing
    }

    /**
     * The overlay is dismissed and the controller cancelled before the base class handles back.
     */
    override fun onBackPressed() {
        NavigationManager.getInstance().overlay?.dismiss()
        controller?.cancel()
        super.onBackPressed()
    }
}
