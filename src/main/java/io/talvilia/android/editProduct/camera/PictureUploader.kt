/*
 * Uploads a product photo as a JPEG to Firebase Storage under a per-user path and reports progress
 * and outcome through PhotoUploadListener. A caller builds an instance with Builder and then calls
 * upload. upload checks connectivity first: on failure it shows an error dialog and calls
 * onNetworkError; otherwise it compresses and sends the bitmap. The running UploadTask and the
 * resolved StorageReference are kept in fields, so the companion handler handleUploadSuccess can
 * call resumeUpload, which chains further work onto that same task with the cached reference. The
 * companion functions receive the uploader, context and listener as arguments and keep no state of
 * their own.
 */
package io.talvilia.android.editProduct.camera

import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.net.Uri
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask
import io.talvilia.android.R
import io.talvilia.android.Tools.NetworkUtils
import io.talvilia.android.Tools.Tools
import io.talvilia.android.editProduct.EditProductUtils
import java.io.ByteArrayOutputStream

/**
 * Each instance targets one storage file, fixed by ean, product type and photo extension; the
 * reference is resolved once and then reused.
 */
class PictureUploader internal constructor(
    private val ean: String,
    private val productType: EditProductUtils.Type,
    private var photoExtension: PhotoExtension
) {
    interface PhotoUploadListener {
        fun onStart()
        fun onNetworkError(exception: Exception)
        fun onSuccess(ean: String, imageUrl: String)
        fun onFailure(exception: Exception)
        fun onProgress(progress: Float)
    }

    interface ProductChangedListener

    /**
     * Set by uploadBitmap and read by resumeUpload; a later upload replaces it.
     */
    private var uploadTask: UploadTask? = null
    private var bitmap: Bitmap? = null
    /**
     * Cache for getStorageReference; once it is non-null it is returned by every later call.
     */
    private var spaceRef: StorageReference? = null

    /**
     * Returns true only when both NetworkUtils checks pass. The first failing check shows its
     * matching error dialog and returns false, so at most one dialog appears per call.
     */
    private fun checkNetworkConnection(context: Context): Boolean {
        return when {
            !NetworkUtils.isConnecting(context) -> {
                // No connection at all: the message says internet is required.
                buildErrorDialog(R.string.err_internet_mandatory_to_add_picture, context).show()
                false
            }
            !NetworkUtils.isOnline(context) -> {
                // Connected but isOnline fails: the message says the connection is too weak.
                buildErrorDialog(R.string.err_internet_too_weak_to_add_picture, context).show()
                false
            }
            else -> true
        }
    }

    private fun buildErrorDialog(@StringRes message: Int, context: Context): AlertDialog {

        return AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle).apply {
            setTitle(R.string._internet_connection)
            setMessage(message)
            setPositiveButton(android.R.string.ok, UploadDialogClickListener.INSTANCE)
        }.create()
    }

    /**
     * Entry point. If the network check fails, the listener gets onNetworkError and no upload
     * starts; a null listener just skips the callbacks.
     */
    internal fun upload(context: Context, bitmap: Bitmap, listener: PhotoUploadListener?) {

        this.bitmap = bitmap
        when (checkNetworkConnection(context)) {
            true -> uploadBitmap(context, this.ean, bitmap, listener)
            false -> listener?.onNetworkError(Exception("Bad Network"))
        }
    }

    private fun uploadBitmap(
        context: Context,
        ean: String,
        bitmap: Bitmap,
        listener: PhotoUploadListener?

    ) {
        // onStart fires before the signed-in user and the storage reference are checked.
        listener?.onStart()

        FirebaseAuth.getInstance().currentUser?.let {

            val storageReference = getStorageReference(ean) ?: return
            val baos = ByteArrayOutputStream()
            // Compressed to JPEG at quality 70 entirely in memory; the resulting bytes are sent
            // with putBytes.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos)
            val data = baos.toByteArray()

            // Kept in the field so resumeUpload can chain onto this same task.
            uploadTask = storageReference.putBytes(data)


            // Upload success only triggers the download-URL lookup. onSuccess comes later, from
            // onUploadComplete.
            uploadTask
                ?.addOnFailureListener(PhotoUploadFailureListener(listener))
                ?.addOnProgressListener(PhotoUploadSuccessListener(listener))
                ?.addOnSuccessListener(PhotoUploadSuccessWithContextListener(this, context, listener))
        }
    }


    /**
     * Path example: uid u1, type Cosmetic, ean 123 and extension Front give
     * images/users/u1/cosmetics/123-front.jpg. Every type other than Cosmetic maps to the food
     * directory. Returns null when nothing is cached and no user is signed in.
     */
    fun getStorageReference(ean: String): StorageReference? {

        // The cached reference wins, so the ean argument only matters on the first call that
        // resolves a reference.
        if (spaceRef != null) return spaceRef

        FirebaseAuth.getInstance().currentUser?.let { user ->

            val uid: String = user.uid
            val photoSuffix: String = photoExtension.value
            val firebaseStorage = Tools.storageRef.reference

            val productDirectory = when (productType) {
                EditProductUtils.Type.Cosmetic -> "cosmetics"
                else -> "food"
            }

            val path = String.format(
                "images/users/%1\$s/%2\$s/%3\$s-%4\$s.jpg",
                uid,
                productDirectory,
                ean,
                photoSuffix
            )
            spaceRef = firebaseStorage.child(path)
        }

        return spaceRef
    }

    /**
     * Each value is the suffix placed after the ean and a dash in the stored file name.
     */
    enum class PhotoExtension(val value: String) {
        Front("front"),
        Origin("origins"),
        Packaging("packaging"),
        Nutrition("nutrition"),
        Ingredients("ingredients"),
        Composition("composition"),
        SupportFront("support_front"),
        SupportRear("support_rear")
    }

    /**
     * productType defaults to Food; ean and photoExtension have no defaults.
     */
    class Builder {
        private var ean: String? = null
        private var photoExtension: PhotoExtension? = null
        private var productType: EditProductUtils.Type = EditProductUtils.Type.Food
        fun withEan(value: String) = this.apply { this.ean = value }
        fun withPhotoExtension(value: PhotoExtension) =
            this.apply { this.photoExtension = value }

        fun withProductType(value: EditProductUtils.Type) =
            this.apply { this.productType = value }

        /**
         * Throws IllegalStateException when a required value is missing, checking photoExtension
         * before ean.
         */
        fun build(): PictureUploader {

            if (photoExtension == null)
                throw IllegalStateException("PhotoExtension should not be null")
            if (ean == null)
                throw IllegalStateException("Ean should not be null")

            return PictureUploader(ean!!, productType, photoExtension!!)
        }
    }

    companion object {
        const val TAG = "PictureUploader"

        /**
         * A successful task with a null result returns without any callback. A task that failed
         * without being canceled matches neither branch, so nothing is reported here.
         */
        @JvmStatic
        fun onUploadComplete(
            pictureUploader: PictureUploader,
            context: Context,
            listener: PhotoUploadListener?,
            task: Task<Uri>
        ) {

            when {
                task.isSuccessful -> {
                    val downloadUri: Uri = task.result ?: return
                    val uri = downloadUri.toString()
                    // The download token, after the last '=' of the URL, is passed with the URL.
                    val token = uri.substring(uri.lastIndexOf('=') + 1)
                    // Example: for a URL ending in token=abc, onSuccess receives abc as its first
                    // argument and the full URL as its second.
                    listener?.onSuccess(token, uri)
                }
                task.isCanceled -> {
                    // Canceled: the user sees a toast, and the listener gets the task's exception
                    // wrapped in a new Exception.
                    showNetworkError(context)
                    listener?.onFailure(Exception(task.exception))
                }
            }
        }

        /**
         * Shows the network toast, then forwards the exception unchanged.
         */
        @JvmStatic
        fun handleUploadFailure(
            pictureUploader: PictureUploader,
            context: Context,
            listener: PhotoUploadListener?,
            it: Exception
        ) {
            showNetworkError(context)
            listener?.onFailure(it)
        }

        private fun showNetworkError(context: Context) {
            val message = context.getString(R.string.err_network_error)
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }

        /**
         * The snapshot is not read; success only moves on to resumeUpload.
         */
        @JvmStatic
        fun handleUploadSuccess(
            pictureUploader: PictureUploader,
            context: Context,
            listener: PhotoUploadListener?,
            taskSnapshot: UploadTask.TaskSnapshot
        ) {
            pictureUploader.resumeUpload(context, listener)
        }

        /**
         * A successful upload maps to the reference's download-URL task; otherwise the upload's
         * own exception is rethrown.
         */
        @JvmStatic
        fun processUploadTask(
            spaceRef: StorageReference,
            task: Task<UploadTask.TaskSnapshot>
        ): Task<Uri> = when {
            task.isSuccessful -> spaceRef.downloadUrl
            else -> throw task.exception!!
        }

        /**
         * Dismisses the dialog whichever button was pressed.
         */
        @JvmStatic
        fun dismissDialog(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        @JvmStatic
        fun onUploadSnapshot(
            listener: PhotoUploadListener?,
            taskSnapshot: UploadTask.TaskSnapshot
        ) {
            // A percentage from 0 to 100; for example, 512 of 2048 bytes gives 25.0.
            val progress: Double =
                100.0 * taskSnapshot.bytesTransferred / taskSnapshot.totalByteCount
            listener?.onProgress(progress.toFloat())

        }

        /**
         * Unlike handleUploadFailure, this forwards the exception without showing a toast.
         */
        @JvmStatic
        fun reportError(listener: PhotoUploadListener?, exception: Exception) {
            listener?.onFailure(exception)
        }
    }

    /**
     * Returns silently if no reference can be resolved, and the chain is skipped when uploadTask
     * is null. The complete and failure listeners are attached to the chained task, not to the
     * original upload.
     */
    private fun resumeUpload(context: Context, listener: PhotoUploadListener?) {
        val storageRef = getStorageReference(ean) ?: return
        uploadTask
            ?.continueWithTask(PictureUploadTaskContinuation(storageRef))
            ?.addOnCompleteListener(PhotoUploadCompleteListener(this, context, listener))
            ?.addOnFailureListener(PhotoUploadFailureWithContextListener(this, context, listener))
    }
}
