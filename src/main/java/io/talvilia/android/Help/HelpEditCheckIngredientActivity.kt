package io.talvilia.android.Help

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.talvilia.android.EditProduct.EditCheckIngredientController
import io.talvilia.android.EditProduct.EditController
import io.talvilia.android.EditProduct.EditPackageSelectBaseActivity
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager

class HelpEditCheckIngredientActivity : EditSectionBaseActivity() {
    private var controller: EditCheckIngredientController? = null

    override val layoutId: Int
        get() = R.layout.edit_ingredient_list_check_activity

    /**
     * The next screen always comes from the help overlay's activity class.
     */
    override fun getNextActivityClass(): Class<out AppCompatActivity> {
        val helpOverlay = NavigationManager.getInstance().helpOverlay
        return helpOverlay.activityKClass().java
    }


    override fun observeResult() {
        super.observeResult()
    }


    /**
     * Built once and cached, so every caller shares one controller for this activity.
     */
    override fun getController(): EditController<EditPackageSelectBaseActivity> {
        if (controller == null) {
            controller = EditCheckIngredientController(product)
        }
        return controller!!
    }

    /**
     * The overlay is closed before the default back handling runs.
     */
    override fun onBackPressed() {
        NavigationManager.getInstance().helpOverlay?.close()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        // Attached after setSupportActionBar, and only when a help overlay is set.
        NavigationManager.getInstance().helpOverlay?.attachTo(toolbar)
    }
}
