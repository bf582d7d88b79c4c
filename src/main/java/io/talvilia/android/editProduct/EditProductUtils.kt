/*
 * Shared helpers for the product edit flow: enums for product type, subtype and issue kind, yes/no
 * category dialogs, and a reset of cached edit state. Each dialog answer reaches an answerCallback
 * as a Boolean through the dismissAnd* helpers. Those helpers dismiss the dialog only while the
 * activity is alive, then invoke the callback in every case. clearProductData also evicts the
 * given product's photo URLs from Picasso's cache.
 */
package io.talvilia.android.editProduct

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.squareup.picasso.Picasso
import io.talvilia.android.Model.Product
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager
import io.talvilia.android.Tools.Tools
import io.talvilia.android.editProduct.camera.PictureCheckViewModel

object EditProductUtils {
    enum class Type(val value: String) {
        Food("food"),
        Cosmetic("cosmetic");

        companion object {
            /**
             * Maps stored strings to a Type: "cosmetic" and the plural "cosmetics" give Cosmetic,
             * and any other text falls back to Food, including "food", an empty string or an
             * unknown value. Matching is exact and case-sensitive, so "Cosmetic" gives Food.
             */
            fun fromValue(value: String) = when (value) {
                "cosmetic", "cosmetics" -> Cosmetic
                else -> Food
            }
        }
    }
    enum class Subtype(private val value: String) {
        Chocolate("chocolate"),
        Salt("salt"),
        Honey("honey")
    }
    enum class ProductIssue {
        NAME,
        PICTURE,
        BRAND,
        BIO,
        ADDITIVES,
        INGREDIENTS,
        NUTRITION_FACTS,
        DETAILS,
        CATEGORY,
        CONTENT,
        DIETS,
        LABELS,
        ORIGINS,
        PACKAGING
    }

    /**
     * Asks whether the product belongs to category, formatted into ask_category_s. The "no" label
     * sits on the positive button and "yes" on the negative one. The listener attached to each
     * button decides which Boolean reaches answerCallback.
     */
    fun showCategoryQuestion(activity: Activity, category: String, answerCallback: (Boolean) -> Unit) {
        AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
                .setMessage(activity.getString(R.string.ask_category_s, category))
                .setPositiveButton(R.string._no, CancelActionListener(activity, answerCallback))
                .setNegativeButton(R.string._yes, ConfirmActionListener(activity, answerCallback))
                .show()
    }

    fun showCategoryOrSaltQuestion(activity: Activity, category: String?, answerCallback: (Boolean) -> Unit) {
        // A null, empty or whitespace-only category switches the prompt to the salt question. For
        // example, category = "  " shows ask_is_salt, while "Chocolate" is formatted into
        // ask_category_s.
        val message = if (category.isNullOrBlank()) activity.getString(R.string.ask_is_salt) else String.format(activity.getString(R.string.ask_category_s), category)
        AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
                .setMessage(message)
                .setPositiveButton(R.string._no, RetryActionListener(activity, answerCallback))
                .setNegativeButton(R.string._yes, DismissActionListener(activity, answerCallback))
                .show()
    }

    private class CategoryYesClickListener(activity: Activity, answerCallback: (Boolean) -> Unit) : DialogInterface.OnClickListener {
        private val activity: Activity = activity
        private val answerCallback: (Boolean) -> Unit = answerCallback
        override fun onClick(dialog: DialogInterface?, which: Int) {
            EditProductUtils.onCategoryYes(activity, answerCallback, dialog, which)
        }

    }

    @JvmStatic
    fun onCategoryYes(activity: Activity, answerCallback: (Boolean) -> Unit, dialog: DialogInterface?, which: Int) {
        dismissAndAcceptSalt(activity, answerCallback, dialog, which)
    }

    private class CategoryNoClickListener(private val activity: Activity, private val answerCallback: (Boolean) -> Unit) : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface?, which: Int) {
            onCategoryNo(activity, answerCallback, dialog, which)
        }
    }

    /**
     * Reports false through dismissAndReject after dismissing the dialog when the guard allows.
     */
    @JvmStatic
    fun onCategoryNo(activity: Activity, answerCallback: (Boolean) -> Unit, dialog: DialogInterface?, which: Int) {
        dismissAndReject(activity, answerCallback, dialog, which)
    }

    private class SaltNoClickListener(activity: Activity, answerCallback: (Boolean) -> Unit) : DialogInterface.OnClickListener {
        private val activity: Activity = activity
        private val answerCallback: (Boolean) -> Unit = answerCallback
        override fun onClick(dialog: DialogInterface?, which: Int) {
            onSaltNo(activity, answerCallback, dialog, which)
        }
    }

    /**
     * Reports false through dismissAndRejectSalt.
     */
    @JvmStatic
    fun onSaltNo(activity: Activity, answerCallback: (Boolean) -> Unit, dialog: DialogInterface?, which: Int) {
        dismissAndRejectSalt(activity, answerCallback, dialog, which)
    }

    private class SaltYesClickListener(activity: Activity, answerCallback: (Boolean) -> Unit) : DialogInterface.OnClickListener {
        private val activity: Activity = activity
        private val answerCallback: (Boolean) -> Unit = answerCallback
        override fun onClick(dialog: DialogInterface?, which: Int) {
            onSaltYes(activity, answerCallback, dialog, which)
        }
    }

    /**
     * Reports true through dismissAndAccept.
     */
    @JvmStatic
    fun onSaltYes(activity: Activity, answerCallback: (Boolean) -> Unit, dialog: DialogInterface?, which: Int) {
        dismissAndAccept(activity, answerCallback, dialog, which)
    }

    /**
     * The dismiss is skipped when the activity is no longer alive or no dialog was given, since
     * dismissing a dialog whose window is gone can throw. The callback still fires with false
     * either way, so the caller always gets an answer.
     */
    private fun dismissAndReject(activity: Activity, answerCallback: (Boolean) -> Unit, dialog: DialogInterface?, which: Int) {
        if (Tools.isActivityAlive(activity) && dialog != null) {
            dialog.dismiss()
        }
        answerCallback(false)
    }

    /**
     * Same guard as dismissAndReject, but the callback receives true.
     */
    private fun dismissAndAccept(activity: Activity, answerCallback: (Boolean) -> Unit, dialog: DialogInterface?, which: Int) {
        if (Tools.isActivityAlive(activity) && dialog != null) {
            dialog.dismiss()
        }
        answerCallback(true)
    }

    /**
     * Same steps as dismissAndReject: a guarded dismiss, then false.
     */
    private fun dismissAndRejectSalt(activity: Activity, answerCallback: (Boolean) -> Unit, dialog: DialogInterface?, which: Int) {
        if (Tools.isActivityAlive(activity) && dialog != null) {
            dialog.dismiss()
        }
        answerCallback(false)
    }

    /**
     * Same steps as dismissAndAccept: a guarded dismiss, then true.
     */
    private fun dismissAndAcceptSalt(activity: Activity, answerCallback: (Boolean) -> Unit, dialog: DialogInterface?, which: Int) {
        if (Tools.isActivityAlive(activity) && dialog != null) {
            dialog.dismiss()
        }
        answerCallback(true)
    }

    /**
     * First deletes PictureCheckViewModel's cached pictures. Then it points NavigationManager at
     * product, which may be null, and clears its help-edit dispatcher. Only a non-null product
     * with a photo has its url and smallUrl invalidated in Picasso, so the next load of either URL
     * is fetched again rather than served from memory.
     */
    fun clearProductData(context: Context, product: Product<*>?) {
        PictureCheckViewModel.deleteCachedPictures(context)
        NavigationManager.getInstance().withProduct(product)
        NavigationManager.getInstance().clearHelpEditDispatcher()
        if (product != null) {
            val photo = product.photo
            if (photo != null) {
                Picasso.get().invalidate(photo.url)
                Picasso.get().invalidate(photo.smallUrl)
            }
        }
    }
}
