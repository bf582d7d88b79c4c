/*
 * Fills the graded thanks screen. bindView picks the texts and either a pending animation or a
 * static icon from the manager's "method" string and the notification setting, and it wires the OK
 * button to onOkClick. validate makes no callback, so the base nextStep never moves on from here;
 * the screen is left through onOkClick or back.
 */
package io.talvilia.android.editProduct.deprecaded

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import com.airbnb.lottie.LottieAnimationView
import io.talvilia.android.Core.ProductManager
import io.talvilia.android.Model.Product
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager
import io.talvilia.android.Tools.Tools
import io.talvilia.android.scanner.ScanActivity

class EditProductThanksController(override val product: Product<*>) : EditProductStepController<EditProductStepActivity> {


    override fun validate(context: Context, callback: EditProductStepController.ValidationCallback) {}

    override fun bindView(activity: EditProductStepActivity) {
        val method = NavigationManager.getInstance().getString("method")
        val button = activity.findViewById<View>(R.id.ok_button) as Button
        val notificationManager = NotificationManagerCompat.from(activity)

        // Three cases: an "auto" edit gets the thanks title, the OK description, a see-product
        // label and the animation. Otherwise, enabled notifications give the pending description
        // with the animation, and disabled notifications give the static icon.
        if ("auto" == method) {
            (activity.findViewById<View>(R.id.thx_title) as TextView).setText(R.string.edit_product_flow_thanks)
            (activity.findViewById<View>(R.id.description) as TextView).text = activity.getString(R.string.edit_product_validation_ok_desc)
            button.setText(R.string._see_product)

            showPendingState(activity)
        } else if (notificationManager.areNotificationsEnabled()) {
            (activity.findViewById<View>(R.id.description) as TextView).setText(R.string.edit_product_validation_pending)
            showPendingState(activity)
        } else {
            showGradedState(activity)
        }

        // The listener gets the method read above, so onOkClick acts on the same value that chose
        // the layout.
        button.setOnClickListener(ThanksControllerClickListener(activity, method, this))
            }

    fun onOkClick(activity: EditProductStepActivity, method: String?) {
            val navigationManager = NavigationManager.getInstance()
            // Marks the product updated, drops the help-edit dispatcher and returns to the caller
            // before any product detail is requested.
            navigationManager.withUpdated(true).clearHelpEditDispatcher().returnToPrevious(activity, navigationManager.callerClass)

            // Example: an "auto" edit started from ScanActivity only returns; started from any
            // other caller, it also opens the product detail.
            if ("auto" == method && navigationManager.callerClass != ScanActivity::class.java) {
            ProductManager.showProductDetail(activity, product, -1)
        }
    }

    private fun showPendingState(activity: AppCompatActivity) {
        // The non-null assertions require the layout to contain both icon and animation_view.
        activity.findViewById<View>(R.id.icon)!!.visibility = View.GONE
        activity.findViewById<View>(R.id.animation_view)!!.visibility = View.VISIBLE
        activity.findViewById<LottieAnimationView>(R.id.animation_view).playAnimation()
    }

    private fun showGradedState(activity: AppCompatActivity) {
        activity.findViewById<View>(R.id.animation_view)!!.visibility = View.GONE
        activity.findViewById<LottieAnimationView>(R.id.animation_view).cancelAnimation()
        val icon = activity.findViewById<ImageView>(R.id.icon)
        icon.visibility = View.VISIBLE

        // The cast requires the icon to sit in a LinearLayout; its right margin becomes 28 dp
        // converted to pixels for this activity.
        val innerDrawableParams = icon.layoutParams as LinearLayout.LayoutParams
        innerDrawableParams.setMargins(0, 0, Tools.dpToPx(28, activity), 0)
        icon.layoutParams = innerDrawableParams

        // The icon runnable is posted 100 ms out and the dialog runnable 300 ms out, so the icon
        // one is due first.
        icon.postDelayed(ThanksImageRunnable(icon), 100)
        icon.postDelayed(ThanksDialogRunnable(activity), 300)
    }
}
