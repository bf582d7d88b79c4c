/*
 * Walks the user through photographing a product, one screen per side, to report that its picture
 * is wrong, then emails the collected photos. Each side is a new instance of this activity: the
 * photo URIs gathered so far and the next side to shoot travel through Navigation arguments
 * "ARRAY_ARG" and "SIDE_ARG". onCreate reads the side and picks the image, text and button action
 * for it. onPhotoTaken either chains to the next side or calls sendReportEmail once enough photos
 * exist. The email comes back with request code 0, which clears both arguments and returns to the
 * navigation origin.
 */
package io.talvilia.android.Help

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import io.talvilia.android.Model.Chocolate
import io.talvilia.android.Model.CosmeticProduct
import io.talvilia.android.Model.Product
import io.talvilia.android.R
import io.talvilia.android.editProduct.deprecaded.PhotoActivity
import io.talvilia.android.editProduct.type.ProductTypeActivity
import util.FileUris
import util.Navigation

import java.io.File
import java.io.Serializable
import java.net.URI
import java.util.ArrayList
import java.util.Calendar

class HelpWrongProductPictureActivity : PhotoActivity() {

    /**
     * The ordinals Front 0, Nutrition 1 and Ingredient 2 index photoUris, and they also drive the
     * progress bar; None marks that every photo has been taken.
     */
    private enum class PhotoSide {
        Front, Nutrition, Ingredient, None
    }

    private var photoSide: PhotoSide? = null
    /**
     * This is read when the activity is constructed, before onCreate, so it holds the URIs passed
     * by the previous screen. The first screen gets three empty slots.
     */
    private val photoUris: Array<Uri?> = Navigation.getInstance().getArgument("ARRAY_ARG") as Array<Uri?>? ?: arrayOfNulls(3)
    private val currentProduct: Product<*>? = Navigation.getInstance().getProduct()

    // Number of photos to collect: front and ingredients for cosmetics, plus nutrition for food
    private val productType: Int = if (currentProduct == null) -1 else if (currentProduct is CosmeticProduct) 2 else 3

    override val product: Product<*>
        get() = currentProduct!!

    override val photoExtension: PhotoActivity.ProductPhotoExtension
        get() = if (photoSide == PhotoSide.Front) PhotoActivity.ProductPhotoExtension.support_front else PhotoActivity.ProductPhotoExtension.support_rear

    private val isAddedWithThreeMonths: Boolean
        get() {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.MONTH, -3)
            // This is true when the creation date is later than the moment three months before
            // now. For example, a product created two months ago gives true.
            return currentProduct!!.getCreationDate().compareTo(calendar.time) > 0
        }

    private val nextPhotoSide: PhotoSide
        get() = when (photoSide) {
            // Cosmetics skip nutrition, so the order is Front then Ingredient for cosmetics, and
            // Front, Nutrition, Ingredient for everything else.
            HelpWrongProductPictureActivity.PhotoSide.Front -> if (currentProduct is CosmeticProduct) PhotoSide.Ingredient else PhotoSide.Nutrition
            HelpWrongProductPictureActivity.PhotoSide.Nutrition -> PhotoSide.Ingredient
            else -> PhotoSide.None
        }

    override fun onBackPressed() {
        Navigation.getInstance().goBack(this, 3)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 0)
            // Both ARRAY_ARG and SIDE_ARG are removed so that a later run of this flow starts with
            // empty slots and no preset side.
            Navigation.getInstance().remove("SIDE_ARG").remove("ARRAY_ARG").returnTo(this, Navigation.getInstance().getOrigin())
    }

    override fun onPhotoCancelled() {

    }

    override fun onPhotoTaken(readyTakenPhotoUri: Uri) {

        if (currentProduct == null) {
            finish()
            return
        }

        photoSide?.let {
            // Each side writes to its own slot, so taking the same side again replaces its URI
            // instead of adding a second one.
            photoUris[it.ordinal] = readyTakenPhotoUri

            // A cosmetic needs slots 0 and 2, which is 2 non-null entries, and the middle slot
            // stays empty. Food after Front and Nutrition has 2, which is less than 3, so it goes
            // on to Ingredient.
            if (photoUris.filterNotNull().size < productType) {
                // The product is set again and passed on, because the next screen reads it when
                // that screen is constructed.
                Navigation.getInstance().setProduct(currentProduct)
                        .putSerializable("ARRAY_ARG", photoUris as Serializable)
                        .putSerializable("SIDE_ARG", nextPhotoSide).start(this, HelpWrongProductPictureActivity::class.java)
            } else {
                sendReportEmail()
            }
        }
    }

    private fun sendReportEmail() {
        val emailIntent = Intent(Intent.ACTION_SEND_MULTIPLE)

        val uriList = ArrayList<Uri>()

        for (uri in photoUris.filterNotNull()) {
            // Each stored URI must be an absolute file: URI, or the File constructor throws. The
            // path is then turned back into a shareable URI by FileUris.
            uriList.add(FileUris.getUri(this, File(URI(uri.toString())).toString()))
        }
        // A product with no name puts the literal text "null" into the subject.
        val productName = if (currentProduct?.getName() == null) "null" else currentProduct.getName()
        val emailSubject = getString(R.string.help_email_subject_product_not_matching, productName)
        emailIntent.type = "text/plain"
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.report_email_adress)))
        emailIntent.putExtra(Intent.EXTRA_TEXT, EnhancedEmailActivity.buildEmailBody(this, getString(R.string.wrong_product_email_body), currentProduct?.getIdentifier(), currentProduct?.getCategory(), currentProduct is Chocolate))
        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList)
        // This grants read access so the receiving mail app can open the attached photo URIs.
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject)

        // Request code 0 is what onActivityResult waits for before leaving the flow.
        startActivityForResult(emailIntent, 0)
    }

    private var toolbar: Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.help_product_is_wrong_take_front)

        toolbar = findViewById(R.id.toolbar)

        setSupportActionBar(toolbar)
        toolbar?.setNavigationOnClickListener { onBackPressed() }

        if (supportActionBar != null) {
            supportActionBar!!.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        if (currentProduct == null) {
            finish()
            return
        }

        // A null value here means the first screen, where no side has been chosen yet.
        photoSide = Navigation.getInstance().getArgument("SIDE_ARG") as PhotoSide?

        if (photoSide == null) {
            // A locked product, or one added within three months, starts straight at Front. Any
            // other product keeps a null side and is sent to ProductTypeActivity instead.
            if (currentProduct!!.isLocked) {
                photoSide = PhotoSide.Front
            } else if (isAddedWithThreeMonths) {
                photoSide = PhotoSide.Front
            }
        }

        findViewById<View>(R.id.button_close).setOnClickListener {
            Navigation.getInstance().returnTo(this, Navigation.getInstance().getOrigin())
        }

        var image = findViewById<ImageView>(R.id.image)

        image.setImageResource(when (photoSide) {
            HelpWrongProductPictureActivity.PhotoSide.Front -> R.mipmap.product_pic_front
            HelpWrongProductPictureActivity.PhotoSide.Nutrition -> R.mipmap.product_pic_nutrition
            HelpWrongProductPictureActivity.PhotoSide.Ingredient -> R.mipmap.product_pic_ingredients
            else -> R.mipmap.product_pic_reward
        })

        var description = findViewById<TextView>(R.id.description)

        description.setText(when (photoSide) {
            HelpWrongProductPictureActivity.PhotoSide.Front -> R.string.help_wrong_product_take_front
            HelpWrongProductPictureActivity.PhotoSide.Nutrition -> R.string.help_wrong_product_take_nutrition
            HelpWrongProductPictureActivity.PhotoSide.Ingredient -> R.string.help_wrong_product_take_ingredients
            else -> R.string.help_wrong_product_take_reward
        })

        var button = findViewById<Button>(R.id.button)

        button.setText(when (photoSide) {
            HelpWrongProductPictureActivity.PhotoSide.Front -> R.string.help_wrong_product_take_front_action
            HelpWrongProductPictureActivity.PhotoSide.Nutrition -> R.string.help_wrong_product_take_nutrition_action
            HelpWrongProductPictureActivity.PhotoSide.Ingredient -> R.string.help_wrong_product_take_ingredients_action
            else -> R.string.action_complete
        })

        setCropEnabled(false)
        setGalleryEnabled(false)
        setConfirmationEnabled(false)

        if (photoSide == null)
            findViewById<Button>(R.id.button).setOnClickListener {
                // The product is copied before ProductTypeActivity edits it, and request code 0
                // routes the result back through onActivityResult like the email.
                Navigation.getInstance().putString("ARG_CALLER", "add").setCallerClass(javaClass)
                        .setProduct(Product.copyOf(currentProduct)).setRequestCode(0)
                        .start(this, ProductTypeActivity::class.java)
            }
        else if (photoSide == PhotoSide.None)
            // The None side sends the email as soon as the screen is built, without waiting for a
            // tap.
            sendReportEmail()
        else
            bindTakePhotoButton(findViewById(R.id.button))


        val progressBar = findViewById<ProgressBar>(R.id.progress_bar)
        // The progress runs Front 1, Nutrition 2, Ingredient 3 and None 4 out of 4. A null side
        // also shows 1.
        progressBar.progress = (photoSide?.ordinal ?: 0) + 1
        progressBar.max = 4
    }

    companion object
}
