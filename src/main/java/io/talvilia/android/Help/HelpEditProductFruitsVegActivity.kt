/*
 * A help-flow step for the fruits-and-vegetables nutrition screen, driven by a FruitsVegController
 * for the current product. The next screen comes from the help dispatcher. If there is no
 * dispatcher or no further step, the result is null rather than an error. The toolbar arrow goes
 * through onBackPressed, which moves the dispatcher back before the normal back.
 */
package io.talvilia.android.Help

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.talvilia.android.editProduct.food.FruitsVegController
import io.talvilia.android.R
import io.talvilia.android.editProduct.deprecaded.EditProductStepActivity
import io.talvilia.android.editProduct.deprecaded.EditProductStepController
import io.talvilia.android.editProduct.deprecaded.HelpEditProductStepActivity
import io.talvilia.android.Tools.NavigationManager

class HelpEditProductFruitsVegActivity : HelpEditProductStepActivity() {

    /**
     * The controller is kept as its concrete type and widened only in the getter, so it is built
     * once and reused.
     */
    private var controllerBacking: FruitsVegController? = null

    /**
     * Each read asks the dispatcher for its next step again; a missing dispatcher or step yields
     * null.
     */
    override val nextActivityClass: Class<out AppCompatActivity>? get() =
            NavigationManager.getInstance().helpEditDispatcher?.nextStep()?.java

    @Suppress("UNCHECKED_CAST")
    override val controller: EditProductStepController<EditProductStepActivity>
        get() {
        if (controllerBacking == null) {
            controllerBacking = FruitsVegController(product)
        }
        // The cast runs on every access, and at runtime it checks only the raw
        // EditProductStepController type.
        return controllerBacking!! as EditProductStepController<EditProductStepActivity>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The progress update is skipped when no dispatcher is set.
        NavigationManager.getInstance().helpEditDispatcher?.updateProgress(toolbar)
    }

    override val layoutId: Int get() = R.layout.edit_nutrition_fruits_veg_activity

    override fun onBackPressed() {
        NavigationManager.getInstance().helpEditDispatcher?.previousStep()
        super.onBackPressed()
    }
}
