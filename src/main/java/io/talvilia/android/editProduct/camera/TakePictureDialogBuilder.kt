/*
 * Builds and shows a take-picture AlertDialog from an inflated layout, filling in an optional
 * title, description and image set through chained setters. build inflates the view, wraps it in a
 * dialog with a transparent window background, and attaches show and key listeners. The show
 * listener wires up the layout's button once the dialog is displayed. The dialog is shown only
 * while the activity is alive, and its width and optional window animation are applied to the
 * window afterwards. The companion functions hold the behaviour for those listeners, with the
 * activity and dialog passed in.
 */
package io.talvilia.android.editProduct.camera

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import io.talvilia.android.R
import io.talvilia.android.Tools.Tools

class TakePictureDialogBuilder {

    /**
     * Fixed layout. It needs the title, description, image and button views, looked up by id, for
     * those features to work; each lookup tolerates a missing view.
     */
    private var layout = R.layout.take_product_picture_layout
    private var widthDp = 300
    /**
     * Null leaves the layout's own content unchanged; the same holds for description and image.
     */
    private var title: Int? = null
    private var description: Int? = null
    private var image: Int? = null

    @StyleRes
    private var animationResId: Int? = null

    /**
     * Set resource ID for animations.
     *
     * @param res Resource ID for animations
     * @return TakePictureDialogBuilder
     */
    fun setAnimationResId(@StyleRes res: Int): TakePictureDialogBuilder {
        this.animationResId = res
        return this
    }

    fun setTitle(@StringRes titleRes: Int): TakePictureDialogBuilder {
        this.title = titleRes
        return this
    }

    fun setDescription(@StringRes descriptionRes: Int): TakePictureDialogBuilder {
        this.description = descriptionRes
        return this
    }

    fun setImage(@DrawableRes imageRes: Int): TakePictureDialogBuilder {
        this.image = imageRes
        return this
    }

    /**
     * Build a take-picture dialog using supplied parameters.
     *
     * @return the created AlertDialog
     */
    @SuppressLint("InflateParams")
    fun build(activity: Activity): AlertDialog {
        val inflater = LayoutInflater.from(activity)
        // Inflated with no parent; the dialog receives the view through setView.
        val view = inflater.inflate(layout, null)

        // Create alert dialog
        val alertDialog = AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyleGreen)
                .setView(view)
                .create()

        title?.let { titleId ->
            view.findViewById<TextView?>(R.id.title)?.let {
                it.setText(titleId)
            }
        }

        description?.let { descriptionId ->
            view.findViewById<TextView?>(R.id.description)?.let {
                it.setText(descriptionId)
            }
        }

        image?.let { imageId ->
            view.findViewById<ImageView?>(R.id.image)?.let {
                it.setImageResource(imageId)
            }
        }

        // Transparent background
        alertDialog.window?.setBackgroundDrawableResource(R.color.transparent)
        alertDialog.setOnShowListener(TakePictureDialogShowListener(view, activity, alertDialog))
        alertDialog.setOnKeyListener(TakePictureKeyListener(activity))

        // Showing is skipped when the activity is not alive, but the dialog is still sized and
        // returned.
        if (Tools.isActivityAlive(activity)) {
            alertDialog.show()
        }

        // Set dialog dimensions
        val lp = WindowManager.LayoutParams()
        // Starts from the window's current attributes, so only the width, height and optional
        // animation change.
        lp.copyFrom(alertDialog.window?.attributes)
        // 300 dp converted to pixels for this activity's display.
        lp.width = Tools.dpToPx(widthDp, activity)
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT

        animationResId?.let { resID ->
            lp.windowAnimations = resID
        }

        alertDialog.window?.attributes = lp

        return alertDialog
    }

    companion object {
        @JvmStatic
        fun onDialogViewClicked(
            activity: Activity,
            alertDialog: AlertDialog,
            view: View,
        ) {
            // Dismisses only while the activity is alive.
            if (Tools.isActivityAlive(activity)) {
                alertDialog.dismiss()
            }
        }

        @JvmStatic
        fun onDialogKey(
            activity: Activity,
            dialog: DialogInterface,
            keyCode: Int,
            event: KeyEvent?
        ): Boolean {
            // Back dismisses the dialog and passes the back press on to the activity.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss()
                activity.onBackPressed()
            }
            // Returns true for every key, so the dialog consumes all key events, not just back.
            return true
        }

        @JvmStatic
        fun onDialogShown(
            view: View,
            activity: Activity,
            alertDialog: AlertDialog,
            di: DialogInterface
        ) {
            // The button is found in the inflated view at show time; a layout without it gets no
            // click handler.
            view.findViewById<Button?>(R.id.button)?.setOnClickListener(TakePictureDialogClickListener(activity, alertDialog))
        }
    }
}
