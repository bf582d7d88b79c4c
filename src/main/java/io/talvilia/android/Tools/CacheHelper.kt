/*
 * Saves an ArrayList of Serializable items to a private app file with Java serialization, reads it
 * back and deletes it; save, retrieve and delete must all use the same name.
 */
package io.talvilia.android.Tools

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

class CacheHelper {

    /**
     * Returns null on any failure, such as a missing file or a stored object that is not an
     * ArrayList; the cast does not check element types.
     */
    fun <T : Serializable?> retrieveSerializableArray(context: Context, name: String): ArrayList<T>? {
        return try {
            context.openFileInput(name).use { fis ->
                ObjectInputStream(fis).use { ois ->
                    ois.readObject() as ArrayList<T>
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun <T : Serializable?> saveSerializableList(context: Context, objects: ArrayList<T>, name: String) {
        try {
            context.openFileOutput(name, Context.MODE_PRIVATE).use { fos: FileOutputStream ->
                ObjectOutputStream(fos).use { oos ->
                    oos.writeObject(objects)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun deleteFile(context: Context, fileName: String) {
        val file = File(context.applicationInfo.dataDir + "/files/" + fileName)
        if (file.exists()) {
            file.delete()
        }
    }
}
