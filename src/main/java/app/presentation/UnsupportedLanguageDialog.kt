package app.presentation

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import io.talvilia.android.R
import java.util.Locale

/**
 * Tells that the ingredient list is in a language the app does not read yet: confirming leaves
 * the product aside, the other button sends it as it is.
 */
object UnsupportedLanguageDialog {

    abstract class Callback {
        abstract fun onConfirm()
        abstract fun onRetry()
    }

    /**
     * No dialog for a finishing activity.
     */
    @JvmStatic
    fun builder(activity: Activity, languageCode: String?, callback: Callback): Dialog? {
        if (activity.isFinishing) return null
        val language = languageCode?.let { Locale(it).displayLanguage } ?: ""
        return AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
            .setTitle(R.string._oops)
            .setMessage(activity.getString(R.string.edit_product_language_not_supported, language))
            .setCancelable(false)
            .setPositiveButton(R.string._confirm) { dialog, _ ->
                dialog.dismiss()
                callback.onConfirm()
            }
            .setNegativeButton(R.string.send) { dialog, _ ->
                dialog.dismiss()
                callback.onRetry()
            }
            .create()
    }
}
