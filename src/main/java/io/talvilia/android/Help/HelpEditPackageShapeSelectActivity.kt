package io.talvilia.android.Help

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.talvilia.android.EditProduct.EditController
import io.talvilia.android.EditProduct.EditPackageSelectBaseActivity
import io.talvilia.android.EditProduct.PackageShapeController
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager

class HelpEditPackageShapeSelectActivity : EditPackageSelectBaseActivity() {

    private var controller: EditController<EditPackageSelectBaseActivity>? = null

    override fun getNextActivityClass(): Class<out AppCompatActivity> = HelpEditPackagePicTutorialActivity::class.java

    /**
     * Unchecked cast. The controller is created once per activity and then reused.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getController(): EditController<EditPackageSelectBaseActivity> {
        if (controller == null) {
            controller = PackageShapeController(product) as EditController<EditPackageSelectBaseActivity>
        }
        return controller!!
    }

    override fun getLayoutId(): Int  = R.layout.edit_package_select_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The overlay is optional here, so the toolbar is attached only when one exists.
        NavigationManager.getInstance().overlay?.attach(toolbar)
    }

    /**
     * The overlay is dismissed first so it is not left showing after this screen closes.
     */
    override fun onBackPressed() {
        val overlay = NavigationManager.getInstance().overlay
        overlay?.dismiss()
        super.onBackPressed()
    }
}
