/*
 * Turns uri strings into Uri objects and checks content uris against the content resolver.
 * parseUri parses the string and passes it to resolveContentUri, which queries the DATA column. If
 * the query returns a cursor, the original uri is kept. If it returns null, the method builds a
 * FileProvider uri from the uri's text, using the package name plus ".fileprovider" as the
 * authority. Any exception falls back to the original uri.
 */
package io.talvilia.android.Tools

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File

class FileUriTools {

    companion object UriResolver {

        fun resolveContentUri(context: Context, contentUri: Uri): Uri {
            var cursor = null as Cursor?
            return try {
                val columns = arrayOf(MediaStore.Images.Media.DATA)
                cursor = context.getContentResolver().query(contentUri, columns, null, null, null)
                // No cursor from the resolver: expose the uri as a file through the app's FileProvider
                if (cursor == null) {
                    FileProvider.getUriForFile(
                        context, context.getPackageName().toString() + ".fileprovider", File(
                            contentUri.toString()
                        )
                    )
                } else {
                    contentUri
                }
            } catch (e: Exception) {
                contentUri
            } finally {
                // The cursor is closed on every path, including after an exception.
                if (cursor != null) cursor.close()
            }
        }

        fun decodePath(uriString: String?): String? {
            // A null input gives null, and anything else is percent-decoded.
            return if (uriString == null) null else Uri.decode(uriString)
        }

        fun parseUri(context: Context, uriString: String): Uri {
            val contentUri = Uri.parse(uriString)
            return resolveContentUri(context, contentUri)
        }
    }

}
