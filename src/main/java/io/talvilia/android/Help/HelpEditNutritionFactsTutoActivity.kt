/*
 * The help-mode tutorial screen comes before nutrition facts. It builds on the package photo
 * screen and acts as its step view for nutrition content. When a result arrives without an
 * exception, it moves to the next step. That step is the dispatcher's next step when the
 * controller reports a nutrition step and a dispatcher exists, and the nutrition facts screen
 * otherwise. Text is accepted only when the controller exists and accepts it.
 */
package io.talvilia.android.Help

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.talvilia.android.editProduct.food.EditNutritionFactsTutoController
import io.talvilia.android.editProduct.EditPackagePicActivity
import io.talvilia.android.editProduct.EditProductContract
import io.talvilia.android.R
import io.talvilia.android.editProduct.deprecaded.EditProductStepActivity
import io.talvilia.android.editProduct.deprecaded.EditProductStepController
import io.talvilia.android.Tools.NavigationManager

class HelpEditNutritionFactsTutoActivity : EditPackagePicActivity(), EditProductContract.StepView {
    private var controllerBacking: EditNutritionFactsTutoController? = null

    override val layoutId: Int
        get() = R.layout.edit_nutrition_facts_tuto_activity

    override val nextActivityClass: Class<out AppCompatActivity>
        get() {
        // The cast holds because the controller getter only ever creates an
        // EditNutritionFactsTutoController.
        val tutoController = controller as EditNutritionFactsTutoController
        val dispatcher = NavigationManager.getInstance().helpEditDispatcher
        // If isNutritionStep is true but there is no dispatcher, the code still falls through to
        // HelpEditNutritionFactsActivity.
        if (tutoController.isNutritionStep && dispatcher != null) {
            return dispatcher.nextStep().java
        }
        return HelpEditNutritionFactsActivity::class.java
    }

    override fun getProductType(): EditProductContract.EditContentType {
        return EditProductContract.EditContentType.nutrition
    }

    override val controller: EditProductStepController<EditProductStepActivity>
        get() {
        if (controllerBacking == null) {
            controllerBacking = EditNutritionFactsTutoController(product)
        }
        return controllerBacking!!
    }

    override fun onBackPressed() {
        // Unlike the nutrition facts screen, this steps the dispatcher back before asking the
        // controller for the updated product. That product is then discarded.
        NavigationManager.getInstance().helpEditDispatcher?.previousStep()
        controllerBacking?.getUpdatedProduct()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }


        supportActionBar?.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        NavigationManager.getInstance().helpEditDispatcher?.updateProgress(toolbar)
    }

    override fun onResult(exception: Exception?) {
        // The take-picture button becomes visible again for every result, with or without an
        // error. Only an error-free result moves on.
        findViewById<View>(R.id.take_picture_button).visibility = View.VISIBLE
        if (exception == null) {
            nextStep()
        }
    }

    /**
     * These contract callbacks do nothing on this screen.
     */
    override fun onProgress(progress: Float) {

    }

    override fun onFinishedSetup() {

    }

    override fun onReady() {

    }

    override fun isValidText(text: String?): Boolean {
        // A local copy is used so that the null check and the accepts call use the same
        // controller. The result is false until the controller has been created.
        val ctrl = controllerBacking
        return ctrl != null && ctrl.accepts(text)
    }

}
