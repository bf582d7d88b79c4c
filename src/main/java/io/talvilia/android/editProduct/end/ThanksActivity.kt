/*
 * Final thank-you screen after a product edit, reading "method" and the product from the
 * NavigationManager singleton. onCreate picks one of three presentations: for the "auto" method,
 * the validated texts and the Lottie animation; when notifications are enabled, the pending text
 * and the animation; otherwise a static icon posted with delayed runnables. Back and done both
 * return through NavigationManager with the updated flag set, and done can also open the product
 * detail. The companion's @JvmStatic functions give the listener and runnable classes static
 * access to the activity.
 */
package io.talvilia.android.editProduct.end

import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import com.airbnb.lottie.LottieAnimationView
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import io.talvilia.android.Core.ProductManager
import io.talvilia.android.Main.MainActivity
import io.talvilia.android.Model.Product
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager
import io.talvilia.android.Tools.Tools
import io.talvilia.android.scanner.ScanActivity

class ThanksActivity : AppCompatActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.edit_product_thanks)

    // The safe call skips the listener when the layout has no button_next view.
    findViewById<View>(R.id.button_next)?.setOnClickListener(ThanksBackClickListener(this))

    val method = NavigationManager.getInstance()
      .getString("method")

    val titleView: TextView = findViewById(R.id.thx_title)
    val descriptionView: TextView = findViewById(R.id.description)
    val continueButton: Button = findViewById(R.id.ok_button)
    val product: Product<*>? = NavigationManager.getInstance()
      .product

    val notifiCompat = NotificationManagerCompat.from(this)
    // Branch order matters: "auto" is tested first, so the notification setting only decides
    // between the pending and static variants.
    when {
      "auto" == method -> {
        titleView.setText(R.string.edit_product_flow_thanks)
        descriptionView.text = getString(R.string.edit_product_validation_ok_desc)
        continueButton.setText(R.string._see_product)
        showAnimatedIcon()
      }
      // Only the description changes here; the title and button keep their layout texts.
      notifiCompat.areNotificationsEnabled() -> {
        descriptionView.setText(R.string.edit_product_validation_pending)
        showAnimatedIcon()
      }
      else -> {
        showStaticIcon(this)
      }
    }

    // The product and method are captured now, so the done handler uses the values read during
    // onCreate.
    continueButton.setOnClickListener(ThanksProductClickListener(product, this, method))
    // Posting queues the runnable on the view's message queue, so it runs after onCreate returns
    // rather than during it.
    titleView.post(ThanksActivityDialogRunnable(this))
  }

  override fun onBackPressed() {
    NavigationManager.getInstance()
      .withUpdated(true)
      .returnToPrevious(this, NavigationManager.getInstance().callerClass
        ?: MainActivity::class.java)
  }

  /**
   * The static icon is hidden before the animation view is shown, so only one of the two is
   * visible.
   */
  private fun showAnimatedIcon() {
    findViewById<View>(R.id.icon).visibility = View.GONE
    findViewById<LottieAnimationView>(R.id.animation_view).visibility = View.VISIBLE
    findViewById<LottieAnimationView>(R.id.animation_view).playAnimation()
  }

  /**
   * Cancels any running animation, gives the icon a 28dp end margin, then posts two runnables at
   * 100 ms and 300 ms.
   */
  private fun showStaticIcon(activity: AppCompatActivity) {
    findViewById<LottieAnimationView>(R.id.animation_view).visibility = View.GONE
    findViewById<LottieAnimationView>(R.id.animation_view).cancelAnimation()
    val icon = findViewById<ImageView>(R.id.icon)
    icon.visibility = View.VISIBLE
    // The cast requires the icon's parent to be a LinearLayout; any other parent throws
    // ClassCastException.
    val params = icon.layoutParams as LinearLayout.LayoutParams
    params.setMargins(0, 0, Tools.dpToPx(28, activity), 0)
    icon.layoutParams = params
    icon.postDelayed(ThanksActivityImageRunnable(icon), 100)
    icon.postDelayed(ThanksActivityRunnable(this), 300)
  }

  companion object {

    @JvmStatic
    fun onBackClick(activity: ThanksActivity, view: View) {
      activity.onBackPressed()
    }

    @JvmStatic
    fun runSlideInIcon(icon: ImageView) {
      // Slides the icon in from the left over 300 ms with a decelerating curve.
      YoYo.with(Techniques.SlideInLeft)
        .duration(300)
        .interpolate(DecelerateInterpolator())
        .playOn(icon)
    }

    @JvmStatic
    fun onDoneClick(
      product: Product<*>?, activity: ThanksActivity, method: String?, view: View) =
      with(NavigationManager.getInstance()) {
        // returnToPrevious runs before the optional detail screen opens below, except when the
        // back-press path below handles the navigation.
        val manager = this.withProduct(product)
          .withUpdated(true)
          .clearHelpEditDispatcher()
        // returnToPrevious is skipped only when product is null, method is "auto" and the caller
        // is not ScanActivity. Example: for "auto", a non-scan caller and a null product,
        // onBackPressed returns with the MainActivity fallback. With a product, it returns first
        // and then opens the detail.
        if (product != null || "auto" != method || callerClass == ScanActivity::class.java)
          manager.returnToPrevious(activity, callerClass)
        if ("auto" == method && callerClass != ScanActivity::class.java) {

          if (product != null) ProductManager.showProductDetail(activity, product, -1)
          else activity.onBackPressed()
        }
      }

    /**
     * Each of these wraps Tools.vibratePattern with fixed arguments.
     */
    @JvmStatic
    fun runStartAnimation(activity: AppCompatActivity) =
      Tools.vibratePattern(activity, 1, 100, 30)

    @JvmStatic
    fun runFinishAnimation(activity: AppCompatActivity) =

      Tools.vibratePattern(activity, 2, 25, 80)
  }

}
