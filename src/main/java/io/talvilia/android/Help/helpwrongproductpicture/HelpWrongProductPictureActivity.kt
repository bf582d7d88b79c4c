/*
 * Guides the user through photographing a product's sides one screen at a time, then emails the
 * photos as a report that the product picture is wrong. Each instance reads the product, the
 * current Side and the photo array from NavigationManager, and shows that side's image, text and
 * button. When a photo is captured, its URI is stored at the side's ordinal and the activity
 * relaunches itself with the next side. Once enough photos exist, or the side is None, it sends an
 * ACTION_SEND_MULTIPLE email. The result of that email returns the user to the caller class with
 * the side and array arguments removed.
 */
package io.talvilia.android.Help.helpwrongproductpicture

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import io.talvilia.android.Help.enhancedemail.EnhancedEmailActivity
import io.talvilia.android.Model.Chocolate
import io.talvilia.android.Model.CosmeticProduct
import io.talvilia.android.Model.Product
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager
import io.talvilia.android.editProduct.deprecaded.PhotoActivity
import io.talvilia.android.editProduct.type.ProductTypeActivity
import java.io.File
import java.io.Serializable
import java.net.URI
import java.util.Calendar

class HelpWrongProductPictureActivity : HelpWrongProductPictureBaseActivity() {

    private var side: Side? = null
    /**
     * Read once when the activity object is created, so requiredPhotoCount and photoUris below see
     * the same product.
     */
    private var product: Product<*>? = NavigationManager.getInstance().product
    private val viewModel: HelpWrongProductPictureViewModel by viewModels()

    // This Array holds the different issue photos, it is passed through start sequence of different view
    private val requiredPhotoCount = if (product == null) -1 else if (product is CosmeticProduct) 2 else 3
    /**
     * Indexed by Side.ordinal, so Front is 0, Nutrition is 1 and Ingredient is 2. The first screen
     * gets a new array of three nulls.
     */
    private var photoUris =
        (NavigationManager.getInstance().getSerializable(ARG_ARRAY) as Array<Uri?>?) ?: arrayOfNulls<Uri>(3)
    /**
     * Relies on product being set; onCreate finishes early when it is null.
     */
    override fun getProduct(): Product<*> = product!!

    /**
     * Only the front side uses the front extension; every other side uses the rear one.
     */
    override fun getPhotoExtension(): PhotoActivity.ProductPhotoExtension {
        return if (side === Side.Front) PhotoActivity.ProductPhotoExtension.support_front else PhotoActivity.ProductPhotoExtension.support_rear
    }

    /**
     * Declaration order matters, because the ordinals index photoUris and set the progress bar.
     */
    private enum class Side {
        Front, Nutrition, Ingredient, None
    }

    private var toolbar: Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.help_product_is_wrong_take_front)

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        toolbar?.setNavigationOnClickListener(WrongPictureBackClickListener(this))

        supportActionBar?.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        if (product != null) {
            // processPhoto sets this when it relaunches this activity for the next side.
            val serializableSide = NavigationManager.getInstance().getSerializable(ARG_SIDE)

            if (serializableSide != null) {
                side = serializableSide as Side
            } else if (product!!.isLocked || isRecentProduct(product!!)) {
                // Without a side argument, the front picture is forced for locked or recently updated products
                side = Side.Front
            }
        } else {
            finish()
            return
        }

        findViewById<View>(R.id.button_close).setOnClickListener(WrongPictureCloseClickListener(this))

        val image = findViewById<ImageView>(R.id.image)
        // When side is null (no argument, and the product is neither locked nor recent), the else
        // branches pick the reward image, text and completion label.
        val imageId = when (side) {
            Side.Front -> R.mipmap.product_pic_front
            Side.Nutrition -> R.mipmap.product_pic_nutrition
            Side.Ingredient -> R.mipmap.product_pic_ingredients
            else -> R.mipmap.product_pic_reward
        }
        image.setImageResource(imageId)

        val description = findViewById<TextView>(R.id.description)
        val descriptionId = when (side) {
            Side.Front -> R.string.help_wrong_product_take_front
            Side.Nutrition -> R.string.help_wrong_product_take_nutrition
            Side.Ingredient -> R.string.help_wrong_product_take_ingredients
            else -> R.string.help_wrong_product_take_reward
        }
        description.setText(descriptionId)

        val button = findViewById<Button>(R.id.button)
        val buttonId = when (side) {
            Side.Front -> R.string.help_wrong_product_take_front_action
            Side.Nutrition -> R.string.help_wrong_product_take_nutrition_action
            Side.Ingredient -> R.string.help_wrong_product_take_ingredients_action
            else -> R.string.action_complete
        }
        button.setText(buttonId)

        setDetectFace(false)
        setDetectText(false)
        setShowTakeNewDialog(false)

        // With no side, the button leads to the product type flow. Side.None means all photos were
        // taken, so the email starts right away.
        if (side == null) {
            findViewById<Button>(R.id.button).setOnClickListener(WrongPictureProductTypeClickListener(this))
        } else if (side === Side.None) {
            sendReportEmail()
        } else {
            setPhotoButton(findViewById(R.id.button))
        }
        val progressBar = findViewById<ProgressBar>(R.id.progress_bar)
        // Progress is the ordinal plus one, out of 4. Front shows 1, Nutrition 2, Ingredient 3 and
        // None 4, while a null side shows 1.
        progressBar.progress = (side?.ordinal ?: 0) + 1
        progressBar.max = 4
    }


    override fun onCameraPermissionDenied() {}

    /**
     * Gives the step after the current side. Front goes to Ingredient for cosmetics and to
     * Nutrition otherwise, Nutrition goes to Ingredient, and any other side ends at None.
     */
    private fun getSideForProduct(product: Product<*>): Side {
        return if (side === Side.Front) {
            if (product is CosmeticProduct) Side.Ingredient else Side.Nutrition
        } else if (side === Side.Nutrition) {
            Side.Ingredient
        } else {
            Side.None
        }
    }

    override fun processPhoto(uri: Uri?) {
        if (product == null) {
            finish()
            return
        }
        if (side != null) {
            // Retaking the same side replaces the earlier URI at that index.
            photoUris[side!!.ordinal] = uri

            // Example for a food product: after Front one URI is set, 1 < 3, so Nutrition is
            // launched; after Ingredient there are 3, so the email is sent. A cosmetic goes from
            // Front to Ingredient and sends after 2.
            if (photoUris.filterNotNull().size < requiredPhotoCount) {
                NavigationManager.getInstance()
                    .withProduct(product)
                    .putSerializable(ARG_ARRAY, photoUris as Serializable)
                    .putSerializable(ARG_SIDE, getSideForProduct(product!!)).startFromFragment(
                        this,
                        HelpWrongProductPictureActivity::class.java
                    )
            }
            else sendReportEmail()
        }
    }


    /**
     * True when product.updated is later than the current time minus three months.
     */
    private fun isRecentProduct(product: Product<*>): Boolean {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MONTH, -3) // 3 months ago

        return product.updated.compareTo(calendar.time) > 0
    }

    override fun onBackPressed() {
        NavigationManager.getInstance().finishWithTransition(this, 3)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Request code 0 matches the one sendReportEmail uses. Returning from the mail app
        // therefore clears the step arguments and goes back to the caller.
        if (requestCode == 0) {
            NavigationManager.getInstance().removeArg(ARG_SIDE).removeArg(ARG_ARRAY)
                .startActivity(this, NavigationManager.getInstance().callerClass)
        }
    }


    private fun sendReportEmail() {

        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
        val uris = arrayListOf<Uri?>()
        photoUris.filterNotNull().forEach {
            val sourceUri = it
            // Stored URIs are expected to use the file scheme, since the File(URI) constructor
            // rejects other schemes. Each file becomes a FileProvider content URI under the
            // package's fileprovider authority, so the mail app can read it.
            val file = File(URI(sourceUri.toString()))
            uris.add(FileProvider.getUriForFile(this, packageName + ".fileprovider", file))
        }
        // The literal "null" goes into the subject when the product has no name.
        val productName = product?.name ?: "null"
        val subject = getString(
            R.string.help_email_subject_product_not_matching,
            productName
        )
        intent.type = "text/plain"
        intent.putExtra(
            Intent.EXTRA_EMAIL,
            arrayOf(getString(R.string.report_email_adress))
        )
        intent.putExtra(
            Intent.EXTRA_TEXT,
            EnhancedEmailActivity.buildEmailBody(
                this,
                getString(R.string.wrong_product_email_body),
                product?.type,
                product?.ean,
                product is Chocolate,
                viewModel.isUserLoggedIn
            )
        )
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        // Grants the receiving app read access to the content URIs in EXTRA_STREAM.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        startActivityForResult(intent, 0)
    }

    companion object {
        private const val ARG_SIDE = "SIDE_ARG"
        private const val ARG_ARRAY = "ARRAY_ARG"

        @JvmStatic
        fun handleBackClick(activity: HelpWrongProductPictureActivity, view: View) {
            activity.onBackPressed()
        }

        @JvmStatic
        fun handleCloseClick(activity: HelpWrongProductPictureActivity, view: View) {
            // Does the same clean-up and return as after the email, without sending anything.
            NavigationManager.getInstance().removeArg(ARG_SIDE).removeArg(ARG_ARRAY)
                .startActivity(activity, NavigationManager.getInstance().callerClass)
        }

        @JvmStatic
        fun handleProductTypeClick(activity: HelpWrongProductPictureActivity, view: View) {
            // Marks the caller as "add", registers this activity as the caller class, and passes
            // the product converted with Product.toUnknown.
            NavigationManager.getInstance().putString("ARG_CALLER", "add").withCallerClass(activity.javaClass)
                .withProduct(Product.toUnknown(activity.product)).withTransitionType(0)
                .startFromFragment(activity, ProductTypeActivity::class.java)
        }
    }
}
