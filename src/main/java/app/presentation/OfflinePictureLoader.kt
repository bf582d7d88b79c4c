package app.presentation

import android.content.Context
import android.widget.ImageView
import com.squareup.picasso.Picasso
import io.talvilia.android.Tools.AppPreferences
import io.talvilia.android.Tools.ZipUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class OfflinePictureLoader(private val context: Context, private val imageCode: String?) {
    private fun createDirectory(dir: File) {
        if (!dir.exists()) {
            dir.mkdirs()
        }
    }

    fun getLocalImageUrl(): String? =
        if (imageCode == null) {
            null
        } else {
            File("${context.applicationInfo.dataDir}/files/offline-pics/$imageCode.jpg")
                .takeIf { it.exists() }
                ?.let { "file://${it.path}" }
        }

    fun downloadImageUrl(): String? {
        try {
            if (imageCode == null)
                return null
            val imageFile = File("${context.applicationInfo.dataDir}/files/offline-pics/$imageCode.jpg")
            // An existing file is returned as is, so a truncated copy would be reused; the catch
            // below deletes the partial file to keep that from happening.
            if (!imageFile.exists()) {
                val inputStream = ZipUtils.readZipEntry(
                    "$imageCode.jpg",
                    "${context.applicationInfo.dataDir}/files/offline-pics.zip"
                ) ?: return null
                createDirectory(File("${context.applicationInfo.dataDir}/files/offline-pics/"))
                try {
                    inputStream.use {
                        FileOutputStream(imageFile).use { outputStream ->
                            val buffer = ByteArray(1024)
                            var len: Int
                            while (inputStream.read(buffer).also { len = it } != -1) {
                                outputStream.write(buffer, 0, len)
                            }
                        }
                    }
                } catch (e: IOException) {
                    // The partial file is removed before rethrowing, so the next call extracts the
                    // image again.
                    imageFile.delete()
                    throw e
                }
            }
            return "file://${imageFile.path}"
        } catch (e: IOException) {
            // Any IOException, including the rethrown copy error, ends here, so callers get null
            // rather than an exception.
            e.printStackTrace()
            return null
        }
    }

    fun displayImage(imageView: ImageView): Boolean {
        // && binds tighter than ||, so with auto mode on this branch runs even for a null
        // imageCode; getLocalImageUrl then gives null and the method returns false.
        if (imageCode != null && AppPreferences.isOfflinePicsEnabled(context) || AppPreferences.isOfflinePicsAutoEnabled(context)) {
            val localImage = OfflinePictureLoader(context, imageCode).getLocalImageUrl()
            localImage?.let { Picasso.get().load(it) }?.into(imageView)
            // True means a local file existed and Picasso was given it, not that the image has
            // finished loading.
            return localImage != null
        } else {
            return false
        }
    }

    companion object
}
