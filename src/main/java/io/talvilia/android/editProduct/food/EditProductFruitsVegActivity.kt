/*
 * Runs the fruits-and-vegetables step, with a lazily created FruitsVegController and a next button
 * wired through setNextButton. The step shows as 6 of 7 on its progress bar. It keeps the caller
 * string read from NavigationManager and an EditCheckPhotoSubmitController built from the product
 * and that caller. The caller is written to saved state and read back on restore, and each restore
 * replaces the controller with one built from the restored value.
 */
package io.talvilia.android.editProduct.food

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.talvilia.android.editProduct.EditCheckPhotoSubmitController
import io.talvilia.android.R
import io.talvilia.android.editProduct.deprecaded.EditProductStepActivity
import io.talvilia.android.editProduct.deprecaded.EditProductStepController
import io.talvilia.android.Tools.NavigationManager

class EditProductFruitsVegActivity : EditProductStepActivity() {

    private var caller: String? = null
    private var ingredientsTask: EditCheckPhotoSubmitController? = null

    private var controllerBacking: FruitsVegController? = null

    override val controller: EditProductStepController<EditProductStepActivity>
        get() {
        if (controllerBacking == null)
            controllerBacking = FruitsVegController(product)
        return controllerBacking!!
    }

    override val layoutId: Int get() = R.layout.edit_nutrition_fruits_veg_activity

    /**
     * Only an active help-edit dispatcher names a next screen; without one this is null.
     */
    override val nextActivityClass: Class<out AppCompatActivity>? get() =
        if (NavigationManager.getInstance().helpEditDispatcher != null)
            NavigationManager.getInstance().helpEditDispatcher!!.nextStep().java
        else null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        caller = NavigationManager.getInstance().getString("ARG_CALLER")
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<ProgressBar>(R.id.progress_bar).max = 7
        findViewById<ProgressBar>(R.id.progress_bar).progress = 6

        setNextButton(findViewById<View>(R.id.button_next))
        ingredientsTask = EditCheckPhotoSubmitController(product, caller)
    }

    override fun onStop() {
        super.onStop()
        // Released on every stop; a new task is built only in onCreate or onRestoreInstanceState.
        ingredientsTask?.release()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
            ingredientsTask?.release()
        // Android calls this after onCreate, so a caller already read from NavigationManager takes
        // precedence over the saved one. The task from onCreate is released before it is replaced.
        if (caller == null)
            caller = savedInstanceState.getString("ARG_CALLER")
        ingredientsTask = EditCheckPhotoSubmitController(product, caller)

        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null caller is not written, so after recreation onRestoreInstanceState gets null from
        // the bundle as well.
        if (caller != null)
            outState.putString("ARG_CALLER", caller)
    }
}
