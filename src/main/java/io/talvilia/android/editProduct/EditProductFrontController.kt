package io.talvilia.android.editProduct

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.squareup.picasso.Picasso
import com.theartofdev.edmodo.cropper.CropImage
import io.talvilia.android.Model.CosmeticProduct
import io.talvilia.android.Model.Product
import io.talvilia.android.R
import io.talvilia.android.editProduct.deprecaded.EditProductStepActivity
import io.talvilia.android.editProduct.deprecaded.EditProductStepController

/**
 * The front step of the older edit flow: shows the product's name, brand and front picture, and
 * the new front picture once one has been taken and cropped. Nothing on it is mandatory.
 */
class EditProductFrontController(override val product: Product<*>) : EditProductStepController<EditProductStepActivity> {

    private var picture: ImageView? = null

    /** A cosmetic's later picture shows its composition, a food's its ingredients. */
    val contentType: EditProductContract.EditContentType
        get() = if (product is CosmeticProduct) EditProductContract.EditContentType.composition
                else EditProductContract.EditContentType.ingredients

    override fun bindView(activity: EditProductStepActivity) {
        activity.findViewById<TextView>(R.id.product_name)?.text = product.name
        activity.findViewById<TextView>(R.id.product_brand)?.text = product.brand
        picture = activity.findViewById(R.id.product_image)
        val url = product.photo?.url
        if (!url.isNullOrEmpty()) picture?.let { Picasso.get().load(url).into(it) }
    }

    override fun validate(context: Context, callback: EditProductStepController.ValidationCallback) {
        callback.onValidated(context)
    }

    /** A cropped front picture replaces the one shown. */
    fun handleResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE || resultCode != Activity.RESULT_OK) return
        val uri = CropImage.getActivityResult(data)?.uri ?: return
        picture?.setImageURI(uri)
    }
}
