/*
 * Crops, rotates and saves a picture on the IO dispatcher and reports each outcome through
 * LiveData that the screen observes. processRescale crops with the given CropImageView and posts
 * either the bitmap or the exception. savePictureFile rotates the bitmap, encodes it as PNG and
 * writes it under the app's cache directory, then posts the saved path or an error. The file name
 * comes from MARKER plus a prefix chosen by the type of field, so field should be set before
 * saving. The companion's helpers build those cache paths and list or delete every file whose name
 * starts with MARKER.
 */
package io.talvilia.android.editProduct.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.squareup.picasso.Picasso
import io.talvilia.android.R
import io.talvilia.android.Tools.FileUriTools
import io.talvilia.android.editProduct.CroppedPicture
import io.talvilia.android.editProduct.EditField
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.math.abs
import kotlin.math.min

class PictureCheckViewModel(val context: Context) : ViewModel() {

	private val _mode = MutableLiveData<Mode>()
	/**
	 * Because of distinctUntilChanged, setting the same mode twice does not notify observers
	 * again.
	 */
	val mode: LiveData<Mode> = _mode.distinctUntilChanged()

	private val _processedBitmap = MutableLiveData<Bitmap>()
	val processedBitmap: LiveData<Bitmap> = _processedBitmap.distinctUntilChanged()

	private val _processBitmapError = MutableLiveData<Exception>()
	val processBitmapError: LiveData<Exception> = _processBitmapError.distinctUntilChanged()

	private val _cropHasChanged = MutableLiveData(false)
	val cropHasChanged: LiveData<Boolean> = _cropHasChanged.distinctUntilChanged()

	private val _pictureSavedPath = MutableLiveData<String>()
	val pictureSavedPath: LiveData<String> = _pictureSavedPath.distinctUntilChanged()

	public var field : EditField<CroppedPicture>? = null
	
	fun processRescale(source: Bitmap, picturePreview: CropImageView) {
		// Work runs off the main thread, so results are sent with postValue; setValue from this
		// thread would throw.
		viewModelScope.launch(Dispatchers.IO) {
			try {
				val cropped = picturePreview.cropBitmap(source);

				_processedBitmap.postValue(cropped)
			} catch (error: Exception) {
				_processBitmapError.postValue(error)
			}
		}
	}

	fun savePictureFile(cropped: Bitmap, cropRotation: Float) {
		viewModelScope.launch(Dispatchers.IO) {
			val outputStream = ByteArrayOutputStream()

			// Save picture
			val w: Int = cropped.width
			val h: Int = cropped.height

			val matrix = Matrix()
			matrix.setRotate(cropRotation)

			// The matrix can change the output size: a 400x300 bitmap rotated by 90 becomes
			// 300x400.
			val rotated = Bitmap.createBitmap(cropped, 0, 0, w, h, matrix, true)

			rotated.compress(Bitmap.CompressFormat.PNG, 100 /*ignored for PNG*/, outputStream)

			val saved = saveBytesToFile(
				getCroppedPictureFilePath(context, getPicturePrefix()),
				outputStream
			)
			// A picture that could not be written is reported as an error, not posted as saved.
			if (saved != null) _pictureSavedPath.postValue(saved.path)
			else _processBitmapError.postValue(java.io.IOException("The cropped picture was not saved"))
		}
	}

	var shouldRotateAfterRescale = false
	var shouldSaveAfterRescale = false

	fun setCropHasChanged(cropHasChanged : Boolean) {
		// setValue must be called on the main thread, unlike the posts in the background methods.
		_cropHasChanged.value = cropHasChanged
	}

	fun setMode(newMode : Mode) {
		_mode.value = newMode
	}

	fun getRecropDialogMessageRes(): Int {
		// A null field, or one of another type, falls through to the generic message.
		return when (field) {
			is EditField.NutritionFactsPictureCheck -> R.string.recrop_picture_dialog_msg_nf
			is EditField.IngredientPictureCheck -> R.string.recrop_picture_dialog_msg_ingredients
			else -> R.string.recrop_picture_dialog_msg
		}
	}

	fun getPicturePrefix() : String {
		return when (field) {
			is EditField.ProductPictureCheck -> PREFIX_PRODUCT_PIC
			is EditField.NutritionFactsPictureCheck -> PREFIX_NUTRITION_FACTS
			is EditField.IngredientPictureCheck -> PREFIX_INGREDIENTS
			else -> PREFIX_UNKNOWN
		}
	}

	/**
	 * Fits the image inside the view, centred, and insets it by a margin. Example: an image of
	 * 1000x500 in an 800x800 view gives scale min(0.8, 1.6) = 0.8 and a scaled size of 800x400.
	 * That yields left 0, top 200, right 800 and bottom 600, and the result is (25, 225, 775,
	 * 575).
	 */
	fun computeCenteredRect(image: Bitmap, viewWidth: Float, viewHeight: Float): RectF {
		// Calculate the scaling factor to fit the image within the view
		val scaleX = viewWidth / image.width
		val scaleY = viewHeight / image.height
		val scale = min(scaleX, scaleY)

		// Calculate the size of the image when scaled
		val scaledImageWidth = image.width * scale
		val scaledImageHeight = image.height * scale

		// Calculate the position to center the image within the view
		val left = abs(viewWidth - scaledImageWidth) / 2f
		val top = abs(viewHeight - scaledImageHeight) / 2f
		val right = left + scaledImageWidth
		val bottom = top + scaledImageHeight

		val margin = 25

		return RectF(left.coerceAtLeast(0f) + margin, top.coerceAtLeast(0f) + margin, right.coerceAtMost(viewWidth) - margin, bottom.coerceAtMost(viewHeight) - margin)
	}

	companion object {

		const val MARKER = "edit-product_"
		
		const val PREFIX_UNKNOWN = "unknown"
		
		const val PREFIX_PRODUCT_PIC = "front"
		
		const val PREFIX_NUTRITION_FACTS = "nf"
		
		const val PREFIX_INGREDIENTS = "ingredients"
		
		const val PREFIX_ORIGINS = "origins"


		fun deleteCachedPictures(context: Context) {
			// listFiles returns null when the directory is missing, and the safe call then skips
			// the loop.
			val cachedFiles = File(context.applicationInfo.dataDir + File.separator + "cache" + File.separator).listFiles()

			cachedFiles?.forEach {
				if (it.name.startsWith(MARKER)) {
					it.delete()
				}
			}
		}

		fun getCroppedPictureFilePath(context: Context, name: String?) =
			getCacheFilePath(context, "$MARKER${name?.plus("-")}cropped.png")

		fun getSourcePictureFilePath(context: Context, name: String?) =
			getCacheFilePath(context, "$MARKER${name?.plus("-")}source.png")

		fun listCroppedPictureUris(context: Context): List<Uri>? {
			// The name suffix filter keeps source pictures out of the list, because they end in
			// source.png.
			return File(context.applicationInfo.dataDir + File.separator + "cache" + File.separator).listFiles()
				?.filter { it.name.startsWith(MARKER) && it.name.endsWith("cropped.png") }
				?.map { FileUriTools.parseUri(context, it.toString()) }
		}

		fun getCacheFilePath(context: Context, name: String) =
			context.applicationInfo.dataDir + File.separator + "cache" + File.separator + name

		fun saveBytesToFile(
			fileName: String,
			outputStream: ByteArrayOutputStream
		): File? {
			var file: File? = null

			try {
				file = File(fileName)
				// If the file already exists, createNewFile returns false and the stream below
				// overwrites its contents.
				file.createNewFile()

				val fileContent = outputStream.toByteArray()
				FileOutputStream(file).use { fileOutputStream ->
					fileOutputStream.write(fileContent)
					fileOutputStream.flush()
				}

				// Invalidating Picasso's cache entry for this file makes later loads show the new
				// bytes, not a cached older image.
				Picasso.get().invalidate(file)
			} catch (ignored: Exception) {
				// Any failure while creating or writing the file makes the method return null,
				// which savePictureFile reports as an error.
				file = null
			}
			return file
		}
	}
}
