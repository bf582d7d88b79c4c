/*
 * Gathers a support message and optional pictures, then hands them to an email app as one
 * ACTION_SEND_MULTIPLE intent with a generated plain-text body. Settings come from
 * NavigationManager args: some are read when the activity object is built, the rest in onCreate,
 * and onDestroy removes most of them. onCreate picks the subject and prompt from the caller.
 * Pictures come through a bottom sheet, either the camera (permission request 1212, then request
 * 1313) or the gallery (request 1414), and the results fill the shared pictures list and its
 * thumbnails. sendEmail checks the input, starts the email app with request 1515, and that result
 * shows a thanks dialog that closes the screen; the companion builds the body text used here and
 * in the contribution-error email.
 */
package io.talvilia.android.Help.enhancedemail

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.talvilia.android.R
import io.talvilia.android.Model.Chocolate
import io.talvilia.android.Model.CosmeticProduct
import io.talvilia.android.Model.EditProductData
import io.talvilia.android.Model.FoodProduct
import io.talvilia.android.Model.Product
import io.talvilia.android.Tools.Tools
import io.talvilia.android.Tools.FileUriTools
import io.talvilia.android.Tools.NavigationManager
import io.talvilia.android.editProduct.EditProductUtils
import io.talvilia.android.editProduct.camera.PictureCheckViewModel

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import org.apmem.tools.layouts.FlowLayout

import app.analytics.Analytics
import com.kennyc.bottomsheet.BottomSheet
import com.kennyc.bottomsheet.BottomSheetListener

/**
 * Holds the state of one report: the three flags are read once when the object is created, subject
 * and product are set in onCreate, pictures grows with camera and gallery results, and sendEmail
 * reads all of them.
 */
class EnhancedEmailActivity : EnhancedEmailBaseActivity() {
    /**
     * Captured at construction; null when nobody is signed in, in which case sendEmail logs no
     * address.
     */
    private val user = FirebaseAuth.getInstance().currentUser
    /**
     * When false the image container is hidden; picMandatory below is only checked when this is
     * true.
     */
    private val picFeatureEnabled = NavigationManager.getInstance().getBoolean("param_pic_feature", true)
    private val picMandatory = NavigationManager.getInstance().getBoolean("param_pic_mandatory", false)
    /**
     * Only chooses the toolbar icon: back arrow when true, close cross when false.
     */
    private val navigationBack = NavigationManager.getInstance().getBoolean("param_navigation_back", false)
    /**
     * Some callers clear this in onCreate, so the body then carries no product reference and
     * analytics get no product_type.
     */
    private var product: Product<*>? = null
    private var subject = ""
    private var imageContainer: FlowLayout? = null
    private var issueText: EditText? = null
    /**
     * Order matters: the camera path appends an entry before capture and removes the last one on
     * failure, and addPictureThumbnail always shows the last entry.
     */
    private var pictures: ArrayList<Uri> = ArrayList()
    /**
     * isEnhancedEmailEnabled() supplies the isPremium flag for the body and the "premium"
     * analytics value.
     */
    private val viewModel: EnhancedEmailViewModel by viewModels()

    companion object {

        // Body layout: greeting, optional recommendation list, the user's message, thanks, then a
        // block between dashed lines with user data, product reference and issues, app version and
        // an optional tag. Each part is skipped when its input is missing.
        fun buildEmailBodyWithReason(
            context: Context, message: String, type: String?,
            ean: String?, isChocolate: Boolean?,
            fixedReason: ReportReason?, isPremium: Boolean
        ): String {

            val sb = StringBuilder()
            val user = FirebaseAuth.getInstance().currentUser
            sb.append(context.getString(R.string._Hello_))
            sb.append(",\n\n")
            // Each element is cast to Product, so an element of another type throws
            // ClassCastException here.
            val list = NavigationManager.getInstance()
                .getSerializable("param_product_list") as ArrayList<*>?
            if (list != null) {
                sb.append(context.getString(R.string.email_body_recos_title))
                list.forEachIndexed { _, element ->
                    val reco = (element as Product<*>)
                    // Each recommendation goes on its own line; name "Tea", brand "Acme" and ean
                    // "123" give " - Tea Acme (123)".
                    sb.append("\n")
                    sb.append(
                        " - ${reco.name} ${reco.brand} (${reco.ean})"
                    )
                }
                sb.append("\n\n")
                sb.append(context.getString(R.string.email_body_recos_msg))
                sb.append("\n")
            }

            sb.append(message)

            sb.append("\n\n").
            append(context.getString(R.string._Thanks_)).
            append(" !").
            append("\n\n").
            append("--------------------------------\n")

            // The user block appears only for a signed-in user; a null display name becomes empty
            // text.
            if (user != null) {

                sb.append(context.getString(R.string.report_user_name)).
                append(user.displayName ?: "").
                append("\n").
                append(context.getString(R.string.report_user_email)).
                append(user.email).
                append( "\n")
                // Premium users get a different label before the same uid.
                if(isPremium) {
                    sb.append(context.getString(R.string.report_user_ref_premium)).
                        append(user.uid).
                        append("\n")
                }else{
                    sb.append(context.getString(R.string.report_user_ref)).
                    append(user.uid).
                    append("\n")
                }
            }

            // The product line needs both type and ean; a type matching neither Cosmetic nor Food
            // gets the generic product label.
            if (type != null && ean != null) {
                if(type == EditProductUtils.Type.Cosmetic.value){
                    sb.append(context.getString(R.string.report_cosmetic_tag))
                }
                else if(type == EditProductUtils.Type.Food.value){
                    sb.append(context.getString(R.string.report_food_tag))
                }
                else{
                    sb.append(context.getString(R.string.report_product_ref))
                }
                sb.append(ean).
                append("\n")

                // This list shadows the recommendation list above and is read only when the
                // product line was written.
                val list = NavigationManager.getInstance().getSerializable("param_issue_list") as ArrayList<*>?
                if (list != null) {
                    sb.append(context.getString(R.string.help_selected_issue)).
                    append(" : ")

                    list.forEachIndexed { index, element ->
                        val id = when (element as EditProductUtils.ProductIssue) {
                            EditProductUtils.ProductIssue.NAME -> {
                                R.string.help_product_name
                            }

                            EditProductUtils.ProductIssue.BRAND -> {
                                R.string._brand
                            }

                            EditProductUtils.ProductIssue.INGREDIENTS -> {
                                R.string._ingredients
                            }

                            EditProductUtils.ProductIssue.ADDITIVES -> {
                                R.string._additives
                            }

                            EditProductUtils.ProductIssue.NUTRITION_FACTS -> {
                                R.string.help_product_nutrition_facts
                            }

                            EditProductUtils.ProductIssue.BIO -> {
                                R.string.help_product_bio
                            }

                            EditProductUtils.ProductIssue.PICTURE -> {
                                R.string.help_product_picture
                            }
                            EditProductUtils.ProductIssue.DIETS -> {
                                    R.string._ingredients
                            }

                            EditProductUtils.ProductIssue.CONTENT -> {
                                // Here type is compared with the literals "food" and "cosmetic",
                                // not with the EditProductUtils.Type values used above.
                                if(type == "food")
                                if (isChocolate == true) {
                                    R.string.help_product_cocoa_percent
                                } else {
                                    R.string.help_product_fruits_percent
                                }
                                else if(type == "cosmetic"){
                                R.string._ingredients
                                } else {
                                    null
                                }

                            }

                            else -> {
                                null
                            }
                        }
                        // Issues without a label add no text. The separator depends on the
                        // position in the whole list, so [NAME, BRAND] gives "name, brand"
                        // followed by a newline.
                        if (id != null) {

                            sb.append(context.getString(id))
                            if (index < list.size - 1) {
                                sb.append(", ")
                            } else {
                                sb.append("\n")
                            }
                        }
                    }
                }
            }
            // Uses longVersionCode from API 28 (P) and the deprecated versionCode before that. If
            // the package lookup fails, the version line is left out and the body is still
            // returned.
            try {
                val pInfo: PackageInfo =
                    context.applicationContext.packageManager.getPackageInfo(context.packageName, 0)
                val verCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    pInfo.longVersionCode.toString()
                } else {
                    @Suppress("DEPRECATION")
                    pInfo.versionCode.toString()
                }

                // The version name and the code both come from the package.
                // A version code of 1234 gives "<name> (1234)".
                sb.append(context.getString(R.string.report_app_version)).
                append(pInfo.versionName).
                append(" (").
                append(verCode).
                append(")\n")

            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            // An explicit reason adds a tag line; ContributionError gives "Tag:
            // contribution_error".
            if (fixedReason != null) {
                sb.append("Tag: ").
                append(fixedReason.slug).
                append("\n")
            }
            sb.append("--------------------------------\n\n")

            return sb.toString()

        }

        // Takes the reason from the "param_subject_slug" arg, null when it is absent, and
        // delegates all formatting to buildEmailBodyWithReason.
        fun buildEmailBody(
            context: Context,
            message: String,
            type: String?,
            ean: String?,
            isChocolate: Boolean?,
            isPremium: Boolean
        ): String {
            val reason: ReportReason? =
                NavigationManager.getInstance().getSerializable("param_subject_slug") as ReportReason?
            return buildEmailBodyWithReason(context, message, type, ean, isChocolate, reason, isPremium)
        }

        // The dialog cannot be cancelled, so it only closes through OK, which goes to
        // EmailDialogClickListener with onConfirm. The builder is returned unshown, and the caller
        // calls show().
        fun createThanksDialog(activity: Activity, onConfirm: (() -> Unit)?): AlertDialog.Builder {
            val builder = AlertDialog.Builder(
                activity, R.style.AppCompatAlertDialogStyleGreen)
            builder.setPositiveButton(
                android.R.string.ok, EmailDialogClickListener(onConfirm)
            ).
                setTitle(R.string._Thanks_).
                setMessage(R.string.email_thank_you_msg).
                setCancelable(false)
            return builder
        }

        // Sends the contribution-error report through the caller's launcher: cropped pictures and
        // the optional JSON are attached, and the body uses the fixed ContributionError reason
        // with a resource message followed by a blank line.
        fun sendContributionErrorEmail(
            context: Context,
            contribution: EditProductData,
            json: String?,
            emailActivityLauncher: ActivityResultLauncher<Intent>,
            isPremium: Boolean
        ) {

            val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
            intent.type = "text/plain"
            // A null result just means no pictures are attached.
            val pictures: List<Uri>? = PictureCheckViewModel.listCroppedPictureUris(context)
            val list = ArrayList<Uri>()
            if (pictures != null) {
                list.addAll(pictures)
            }

            if (json != null) {
                try {
                    // Each call overwrites product.json in the app's external files dir. The
                    // authority packageName + ".fileprovider" must match a provider the app
                    // declares. Any failure while writing or getting the URI is ignored, and the
                    // email goes out without the JSON.
                    val file = File(context.getExternalFilesDir(null), "product.json")
                    FileOutputStream(file).use { stream ->
                        stream.write(json.toByteArray())
                    }
                    val uri = FileProvider.getUriForFile(
                        context,
                        context.packageName + ".fileprovider",
                        file
                    )

                    list.add(uri)
                } catch (_: Exception) {
                }
            }

            intent.putExtra(
                Intent.EXTRA_EMAIL,
                arrayOf(context.getString(R.string.report_email_adress))
            )
            intent.putParcelableArrayListExtra(
                Intent.EXTRA_STREAM,
                list

            )
            // Lets the receiving email app read the attached content URIs.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            val subject: String = String.format(
                context.getString(R.string.report_email_subject_product),
                contribution.name
            )

            intent.putExtra(Intent.EXTRA_SUBJECT, subject)


            intent.putExtra(
                Intent.EXTRA_TEXT,
                buildEmailBodyWithReason(
                    context, context.getString(R.string.save_product_error_email_body) + "\n\n", contribution.type.value,
                    contribution.ean, contribution.isChocolate, ReportReason.ContributionError, isPremium
                )
            )
            // With no app that handles the intent, the exception is only printed, and the user
            // sees nothing.
            try {
                emailActivityLauncher.launch(intent)

            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }

        }
    }


    /**
     * Builds the form and sets subject, title and prompt from "ARG_CALLER". For two callers it
     * sends at once and returns before the send button is wired.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_help_enhanced_email)

        findViewById<View>(R.id.add_picture).setOnClickListener(EmailAddPictureClickListener(this))
        imageContainer = findViewById(R.id.image_container)
        // With the picture feature off, the thumbnail container stays hidden even if pictures are
        // added.
        imageContainer?.visibility = if (picFeatureEnabled) View.VISIBLE else View.GONE

        issueText = findViewById(R.id.edit_text_issue)
        val toolbar = findViewById<Toolbar>(R.id.pToolbar)
        setSupportActionBar(toolbar)
        toolbar?.setNavigationOnClickListener(EmailBackClickListener(this))

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeAsUpIndicator(if (navigationBack) R.mipmap.ic_arrow_back_white_24 else R.mipmap.ic_close_white_24dp)
        }

        // toolbar title
        val title = findViewById<TextView>(R.id.toolbar_title)
        title?.setText(R.string.help_title)
        // A "param_nav_message" arg replaces the default toolbar title.
        val message = NavigationManager.getInstance().getString("param_nav_message")
        if (message != null && title != null) {
            title.text = message
        }
        this.product = NavigationManager.getInstance().getProduct()

        // texte zone de texte principale
        val caller = NavigationManager.getInstance().getString("ARG_CALLER")

        Log.d("EnhancedEmailActivity", "caller: $caller")
        val titleRef = findViewById<TextView>(R.id.toolbar_title)
        var titleText: String
        val textRes: String

        // ----------------------------------------------------------------------------------

        val issueTitle = findViewById<TextView>(R.id.issue_title)

        // The caller string picks the prompt text and the subject; both " AppRating " with spaces
        // and "AppRating" match. askOverQuota and PremiumActivity prefill the message and call
        // sendEmail right away, so that send runs all of its checks, including mandatory pictures
        // and the five-character minimum.
        textRes = when (caller) {
            " AppRating ", "AppRating" -> {
                titleText = getString(R.string.report_title_from_app_rating)
                val texteAppRating = getString(R.string.report_body_from_app_rating)
                subject = getString(R.string.report_email_subject_from_app_rating)
                texteAppRating
            }

            "IrrelevantRecosSelectionActivity", "RecoActivity" -> {
                titleText = getString(R.string.report_title_from_reco)
                subject =
                    getString(R.string.report_email_subject_reco, product?.name ?: "null")
                getString(R.string.report_body_other)
            }

            "askOverQuota" -> {
                // With the product cleared, the body has no product line and analytics get no
                // product type.
                product = null
                subject = getString(R.string.report_email_subject_over_quota)
                if (issueText != null) {
                    issueText!!.setText(getString(R.string.report_email_text_over_quota))
                }
                sendEmail()
                return
            }

            "PremiumActivity" -> {
                product = null
                subject = getString(R.string.report_email_subject_premium_failed)
                if (issueText != null) {
                    issueText!!.setText(getString(R.string.report_email_text_premium_failed))
                }
                sendEmail()
                return
            }


            "scan_issue" -> {
                product = null
                subject = getString(R.string.help_scan_issue)
                getString(R.string.report_body_other)
            }

            "help_premium" -> {
                product = null
                subject = getString(R.string.email_subject_help_premium)
                getString(R.string.report_body_other)
            }

            else -> {
                // Default case: the subject names the product, or the literal "null" when it has
                // no name, or uses the generic subject when there is no product.
                if (product != null) {
                    titleText = getString(R.string.report_title_from_product)
                    subject = getString(R.string.report_email_subject_product, product?.name ?: "null")
                } else {
                    titleText = getString(R.string.help_title)
                    subject = getString(R.string.report_email_subject_other)
                }
                getString(R.string.report_body_other)
            }
        }
        issueTitle.text = textRes
        // A header message is shown above the form and swaps the prompt for the plain message
        // label.
        val headerMessage = NavigationManager.getInstance().getString("param_header_message")
        if (headerMessage != null) {
            findViewById<TextView>(R.id.header).text = headerMessage
            findViewById<TextView>(R.id.header).visibility = View.VISIBLE
            issueTitle.text = getString(R.string._message)
        }
        findViewById<TextView>(R.id.action_send).setOnClickListener(EmailSendClickListener(this))
    }

    /**
     * Removes the navigation args this screen reads, so a later instance does not inherit them;
     * "ARG_CALLER" is not among them.
     */
    override fun onDestroy() {
        NavigationManager.getInstance().removeArg("param_pic_feature").removeArg("param_pic_mandatory")
            .removeArg("param_nav_message").removeArg("param_header_message")
            .removeArg("param_navigation_back").removeArg("param_product_list")
            .removeArg("param_issue_list").removeArg("param_subject_slug")
        super.onDestroy()
    }

    /**
     * Checks run in order: mandatory pictures first, then the message length after the intent is
     * prepared. Each failed check shows a dialog and sends nothing.
     */
    fun sendEmail() {
        // Pictures are required only when both flags are true and nothing has been added yet.
        if (picFeatureEnabled && picMandatory && pictures.isEmpty()) {
            buildErrorDialog(R.string.picture_is_mandatory, R.string.help_pic_mandatory_msg).show()
            return
        }

        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
        intent.type = "text/plain"
        intent.putExtra(
            Intent.EXTRA_EMAIL,
            arrayOf(getString(R.string.report_email_adress))
        )

        val list = ArrayList<Uri>()
        for (uri in pictures) {

            // Each stored entry goes through FileUriTools.resolveContentUri before it is attached,
            // since camera entries are stored as plain file paths.
            list.add(FileUriTools.resolveContentUri(this, uri))
        }
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, list)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // ASK_RATING_NO_MORE is set to true in this preference file on every call that passes the
        // picture check, even when the length check below stops the send.
        val prefs = this.getSharedPreferences("io.talvilia.android.PREFERENCE_FILE_KEY", MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putBoolean("ASK_RATING_NO_MORE", true)
        editor.apply()

        // At least five characters are needed: "abcd" shows the empty-message dialog, "abcde"
        // passes. Passing -1 gives that dialog an empty title.
        if (issueText == null || issueText!!.text.toString().length < 5) {
            buildErrorDialog(-1, R.string.err_empty_message).show()
            return
        }
        if (user != null) {
            Tools.logDebug("EnhancedEmailActivity", "email: " + (user.email ?: "null"))
        }
        Tools.logDebug("EnhancedEmailActivity", "problem: " + (issueText?.text ?: "null"))
        // Records a non-fatal exception in Crashlytics each time a send gets this far.
        FirebaseCrashlytics.getInstance().recordException(Exception("EnhancedEmailActivity / sendEmail"))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        // isChocolate is true only when the product is a Chocolate instance; without a product
        // both type and ean are null, so the body has no product line.
        val hasProduct = product != null
        intent.putExtra(
            Intent.EXTRA_TEXT,
            buildEmailBody(
                this, issueText!!.text.toString(), if (hasProduct) product!!.type else null, if (hasProduct) product!!.ean else null,
                hasProduct && product is Chocolate, viewModel.isEnhancedEmailEnabled()
            )
        )


        val bundle = Bundle()

        // product_type is 1 for cosmetic, 0 for food and -1 for other products; it is left out
        // when there is no product.
        product?.let {
            val type = when (it) {
                is CosmeticProduct -> 1
                is FoodProduct -> 0
                else -> -1
            }
            bundle.putInt("product_type", type)
        }
        bundle.putInt("premium", if (viewModel.isEnhancedEmailEnabled()) 1 else 0)
        Analytics.getInstance(this).logEvent("report_problem", bundle)

        // Request 1515 leads to the thanks dialog in onActivityResult; if no app handles the
        // intent, an error dialog is shown instead.
        try {
            startActivityForResult(intent, 1515)
        } catch (e: ActivityNotFoundException) {
            buildErrorDialog(R.string.err_send_email_title, R.string.err_send_email_msg)
                .show()
        }


    }

    /**
     * Handles 1313 (camera), 1414 (gallery) and 1515 (email). Picture results count only with
     * RESULT_OK, while the email result is handled whatever its code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                1313 -> {
                    addPictureThumbnail()
                }

                1414 -> {
                    // Several picked images arrive in clipData. Each is added and then shown right
                    // away, because the thumbnail always shows the last entry.
                    if (data?.clipData != null) {
                        val count = data.clipData!!.itemCount
                        for (i in 0 until count) {
                            pictures.add(data.clipData!!.getItemAt(i).uri)
                            addPictureThumbnail()
                        }

                    } else if (data?.data != null) {
                        pictures.add(data.data!!)
                        addPictureThumbnail()
                    }

                }
            }
        }
        // A cancelled or failed capture drops the entry that takePicture appended before the
        // camera started.
        if (requestCode == 1313 && resultCode != RESULT_OK && pictures.isNotEmpty()) {
            pictures.removeAt(pictures.size - 1)
        }
        if (requestCode == 1515) {
            // Pressing OK in the thanks dialog sets RESULT_OK for the caller and finishes with the
            // exit transition.
            val dialog = createThanksDialog(this) {
                this.setResult(RESULT_OK)
                this.finishAfterTransition()
            }
            dialog.show()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Makes one thumbnail for the newest picture and inserts it before the container's current
     * last child, which stays at the end. If the container is missing, the inflated view is
     * dropped.
     */
    private fun addPictureThumbnail() {
        val view = LayoutInflater.from(this).inflate(
            R.layout.help_take_picture_item,
            null,
            false
        )
        if (pictures.isNotEmpty()) {

            val image = view.findViewById<ImageView>(R.id.image)
            image.setImageURI(pictures.last())
            imageContainer?.addView(view, imageContainer!!.childCount - 1)
        }

    }

    /**
     * Only request 1212 with a grant in the first result opens the camera; a denial does nothing
     * further.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == 1212 && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                takePicture()
            }

        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Opens the image picker with multiple selection allowed; results come back as 1414. If no
     * picker exists, nothing happens.
     */
    private fun pickImageFromGallery() {
        val galleryIntent =
            Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        galleryIntent.type = "image/*"
        galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        try {
            startActivityForResult(galleryIntent, 1414)
        } catch (_: ActivityNotFoundException) {
        }
    }

    /**
     * Back sets close mode 3 before finishing through NavigationManager; the toolbar home item
     * finishes without setting it.
     */
    override fun onBackPressed() {
        NavigationManager.getInstance().setCloseMode(3)
            .finishActivity(this)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when (id) {
            android.R.id.home -> {
                NavigationManager.getInstance().finishActivity(this)
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Creates a temporary JPEG in the cache dir and records it in pictures before the camera
     * starts. The camera writes through a FileProvider URI for the same file, and an IOException
     * means the camera is not launched.
     */
    private fun takePicture() {
        var photoFile: File? = null
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        try {
            photoFile = File.createTempFile("yuka-help", ".jpg", cacheDir)
            // This stored Uri is parsed from the raw file path, not the FileProvider URI given to
            // the camera.
            val uri = Uri.parse(photoFile.absolutePath)
            // The URI is added before the camera starts, so the 1313 result only has to add the
            // thumbnail, or drop this entry when no photo was taken.
            pictures.add(uri)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        if (photoFile != null) {
            takePictureIntent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(
                    this,
                    packageName + ".fileprovider",
                    photoFile
                )
            )

            startActivityForResult(takePictureIntent, 1313)
        }

    }

    /**
     * A title id of -1 gives an empty title; OK goes to the shared EmailDialogListener.instance.
     */
    private fun buildErrorDialog(titleId: Int, messageId: Int): AlertDialog {
        val builder = AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyleGreen)
        if (titleId == -1) {
            builder.setTitle("")
        } else {
            builder.setTitle(titleId)
        }
        builder.setMessage(messageId)
            .setPositiveButton(android.R.string.ok, EmailDialogListener.instance)
        return builder.create()
    }

    /**
     * Opens the camera directly if the permission is already granted; otherwise it asks with
     * request 1212, and onRequestPermissionsResult continues from there.
     */
    private fun checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 1212)
        } else {

            takePicture()
        }

    }


    /**
     * The sheet's camera item goes through the permission check and its galery item opens the
     * picker; any other item is ignored.
     */
    fun showPictureDialog() {
        BottomSheet.Builder(this, R.style.MyBottomSheetStyle)
            .setSheet(R.menu.menu_bottom_add_picture)
            .setListener(object : BottomSheetListener {
                override fun onSheetItemSelected(bottomSheet: BottomSheet, item: MenuItem, arg: Any?) {
                    if (item.itemId == R.id.camera) {
                        checkCameraPermission()
                    } else if (item.itemId == R.id.galery) {
                        pickImageFromGallery()
                    }
                }

                override fun onSheetShown(bottomSheet: BottomSheet, arg: Any?) {}
                override fun onSheetDismissed(bottomSheet: BottomSheet, arg: Any?, position: Int) {}
            })
            .show()
    }

    /**
     * The slug is written as the "Tag:" line in the body. buildEmailBody reads the reason from the
     * "param_subject_slug" arg, while contribution errors always use ContributionError.
     */
    enum class ReportReason(val slug: String) {
        PremiumProblem("premium_problem"),
        AppProblem("app_problem"),
        UnknownProduct("unknown_product"),
        GradeChanged("grade_changed"),
        OverQuota("over_quota"),
        OtherProblem("other_problem"),
        NoGrade("no_grade_reason"),
        NutritionFact("nutrition_fact"),
        IngredientList("ingredient_list"),
        ScoringMethod("scoring_method"),
        NoReco("no_reco"),
        EcoScore("ecoscore"),
        ContributionError("contribution_error"),

    }

}
