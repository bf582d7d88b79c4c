/*
 * A help-flow step where the user picks the package shape, using a PackageShapeController for the
 * current product. The next screen is always HelpEditPackagePicTutorialActivity, the tutorial that
 * later reads the flat/round flag. After super.onCreate it sets up the toolbar, with its arrow
 * routed to onBackPressed. Back first moves the help dispatcher's progress back and then does the
 * normal back.
 */
package io.talvilia.android.Help

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.talvilia.android.editProduct.PackageShapeController
import io.talvilia.android.R
import io.talvilia.android.editProduct.deprecaded.EditProductStepActivity
import io.talvilia.android.editProduct.deprecaded.EditProductStepController
import io.talvilia.android.editProduct.deprecaded.HelpEditProductStepActivity
import io.talvilia.android.Tools.NavigationManager

class HelpEditPackageShapeSelectActivity : HelpEditProductStepActivity() {

    /**
     * Created lazily by the controller getter and then reused for the life of the activity.
     */
    private var controllerBacking: EditProductStepController<EditProductStepActivity>? = null

    override val nextActivityClass: Class<out AppCompatActivity> get() = HelpEditPackagePicTutorialActivity::class.java

    @Suppress("UNCHECKED_CAST")
    override val controller: EditProductStepController<EditProductStepActivity>
        get() {
        if (controllerBacking == null) {
            // At runtime the cast checks only the raw EditProductStepController type, since the
            // generic argument is erased.
            controllerBacking = PackageShapeController(product) as EditProductStepController<EditProductStepActivity>
        }
        return controllerBacking!!
    }

    override val layoutId: Int get() = R.layout.edit_package_select_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Progress is drawn only when a help edit dispatcher is set.
        NavigationManager.getInstance().helpEditDispatcher?.updateProgress(toolbar)
    }

    /**
     * The dispatcher steps back before the screen closes, so progress matches the previous screen.
     */
    override fun onBackPressed() {
        val overlay = NavigationManager.getInstance().helpEditDispatcher
        overlay?.previousStep()
        super.onBackPressed()
    }
}
