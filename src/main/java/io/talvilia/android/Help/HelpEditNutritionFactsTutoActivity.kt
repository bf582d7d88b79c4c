package io.talvilia.android.Help

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.talvilia.android.EditProduct.EditController
import io.talvilia.android.EditProduct.food.EditNutritionFactsTutoController
import io.talvilia.android.EditProduct.EditPackagePicActivity
import io.talvilia.android.EditProduct.EditProductContract
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager

/**
 * Nutrition tutorial step in the help flow; it takes a package photo before manual entry.
 */
class HelpEditNutritionFactsTutoActivity : EditPackagePicActivity(), EditProductContract.StepView {
    private var controller: EditNutritionFactsTutoController? = null

    override val layoutId: Int
        get() = R.layout.edit_nutrition_facts_tuto_activity

    /**
     * If the controller can proceed, the overlay's activity is next. Otherwise the user goes to
     * manual nutrition entry.
     */
    override fun getNextActivityClass(): Class<out AppCompatActivity> {
        val controller = getController() as EditNutritionFactsTutoController
        if (controller.canProceed()) {
            return NavigationManager.getInstance().helpOverlay.activityKClass().java
        }
        return HelpEditNutritionFactsActivity::class.java
    }

    /**
     * Tells the base class this tutorial covers nutrition content.
     */
    override val tutoStep: EditProductContract.EditContentType get() {
        return EditProductContract.EditContentType.nutrition
    }

    override fun getController(): EditController<EditPackagePicActivity> {
        if (controller == null) {
            // Built from the package, not from the product.
            controller = EditNutritionFactsTutoController(`package`)
        }
        return controller!!
    }

    override fun onBackPressed() {
        NavigationManager.getInstance().helpOverlay?.close()
        controller?.currentProduct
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

        NavigationManager.getInstance().helpOverlay?.attachTo(toolbar)
    }

    override fun onResult(exception: Exception?) {
        // The picture button reappears after any result, even a failed one; setup completes only
        // without an exception.
        findViewById<View>(R.id.take_picture_button).visibility = View.VISIBLE
        if (exception == null) {
            onSetupComplete()
        }
    }

    /**
     * Progress updates are ignored on this screen.
     */
    override fun onProgress(progress: Float) {

    }

    override fun onFinishedSetup() {

    }

    override fun onReady() {

    }

    override fun validateInput(text: String?): Boolean {
        // Input is rejected until the controller exists.
        val ctrl = controller
        return ctrl != null && ctrl.validateText(text)
    }

}
