package io.talvilia.android.Help

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.talvilia.android.EditProduct.EditController
import io.talvilia.android.EditProduct.EditPackageSelectBaseActivity
import io.talvilia.android.EditProduct.food.FruitsVegController
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager

class HelpEditProductFruitsVegActivity : EditSectionBaseActivity() {

    private var controller: FruitsVegController? = null

    /**
     * Returns null when there is no overlay or the overlay has no target class.
     */
    override fun getNextActivityClass(): Class<out AppCompatActivity>? =
            NavigationManager.getInstance().overlay?.targetClass?.java

    /**
     * The field keeps the concrete FruitsVegController type and is cast on every return, so the
     * cast is unchecked each time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getController(): EditController<EditPackageSelectBaseActivity> {
        if (controller == null) {
            controller = FruitsVegController(product)
        }
        return controller!! as EditController<EditPackageSelectBaseActivity>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        NavigationManager.getInstance().overlay?.attach(toolbar)
    }

    override fun getLayoutId(): Int = R.layout.edit_nutrition_fruits_veg_activity

    /**
     * The overlay is dismissed before the usual back handling, so it does not stay on screen.
     */
    override fun onBackPressed() {
        NavigationManager.getInstance().overlay?.dismiss()
        super.onBackPressed()
    }
}
