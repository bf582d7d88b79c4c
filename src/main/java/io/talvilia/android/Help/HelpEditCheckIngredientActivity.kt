/*
 * The help-mode ingredient check step creates its check controller on first use and leaves all
 * moves between screens to the shared help edit dispatcher. Moving forward asks the dispatcher for
 * its next step. Moving back steps the dispatcher back first and then lets the base class handle
 * back. The toolbar shows the dispatcher's progress once onCreate has set it as the action bar.
 */
package io.talvilia.android.Help

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.talvilia.android.editProduct.EditCheckIngredientController
import io.talvilia.android.R
import io.talvilia.android.editProduct.deprecaded.EditProductStepActivity
import io.talvilia.android.editProduct.deprecaded.EditProductStepController
import io.talvilia.android.editProduct.deprecaded.HelpEditProductStepActivity
import io.talvilia.android.Tools.NavigationManager

class HelpEditCheckIngredientActivity : HelpEditProductStepActivity() {
    private var controllerBacking: EditCheckIngredientController? = null

    override val layoutId: Int
        get() = R.layout.edit_ingredient_list_check_activity

    /**
     * Each read of this property calls nextStep() on the dispatcher. It asks the dispatcher again
     * every time instead of caching the class.
     */
    override val nextActivityClass: Class<out AppCompatActivity>
        get() {
        val helpOverlay = NavigationManager.getInstance().helpEditDispatcher
        return helpOverlay.nextStep().java
    }


    override fun nextStep() {
        super.nextStep()
    }


    /**
     * The controller is created once per activity instance, and every later read returns that same
     * object.
     */
    override val controller: EditProductStepController<EditProductStepActivity>
        get() {
        if (controllerBacking == null) {
            controllerBacking = EditCheckIngredientController(product)
        }
        return controllerBacking!!
    }

    override fun onBackPressed() {
        // The dispatcher goes back a step before the base class leaves this screen.
        NavigationManager.getInstance().helpEditDispatcher?.previousStep()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24)
        // The toolbar arrow runs the same path as the system back key, so it steps the dispatcher
        // back too.
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        NavigationManager.getInstance().helpEditDispatcher?.updateProgress(toolbar)
    }
}
