/*
 * Shows the last screen of the product edit flow and returns the user to the screen that started
 * it. onCreate takes the product and validation method from the NavigationManager session and logs
 * a ProductEnd analytics event. onPostCreate then picks the title, description and icon animation
 * from the method and the notification setting. The OK button hands the product back, marked as
 * updated, to the session's caller class.
 */
package io.talvilia.android.editProduct;

import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import io.talvilia.android.Model.Product;
import io.talvilia.android.editProduct.deprecaded.ProductAnalytics;
import io.talvilia.android.R;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.ResultCallback;
import io.talvilia.android.Tools.Tools;

public class EditThankYouActivity extends AppCompatActivity {

    /**
     * Read from the session's "method" entry; only the value "auto" is told apart.
     */
    private String validationMethod;
    private Product product;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Tools.logDebug("EditThankYouActivity", "OnCreate");
        this.setContentView(R.layout.edit_cosmetic_7_thanks);
        this.product = NavigationManager.getInstance().getProduct();
        this.validationMethod = NavigationManager.getInstance().getString("method");
        (new ProductAnalytics(this.product)).logEvent(ProductAnalytics.Event.ProductEnd, this);
    }

    @Override
    protected void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        TextView title = (TextView) this.findViewById(R.id.title);
        TextView description = (TextView) this.findViewById(R.id.description);
        NotificationManagerCompat compat = NotificationManagerCompat.from(this);
        // Auto validation shows a confirmed title with no description. Otherwise a pending message
        // and the check appear only when notifications are enabled; with them off, the layout's
        // own texts stay and the icon slides in instead.
        if ("auto".equals(this.validationMethod)) {
            title.setText(R.string.edit_product_validation_ok);
            description.setVisibility(View.GONE);
            this.showCheckAnimation();
        } else if (compat.areNotificationsEnabled()) {
            description.setText(R.string.edit_product_validation_pending);
            this.showCheckAnimation();
        } else {
            this.showIconAndSlideIn();
        }

        this.findViewById(R.id.ok_button).setOnClickListener((view) -> this.onOkClick(view));
    }

    /**
     * For a save started from an earlier step: once the product is saved, the given thanks screen
     * opens.
     */
    public static ResultCallback<Object> openWhenSaved(final Activity activity, final Class<? extends Activity> thanks) {
        return new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                NavigationManager.getInstance().startActivity(activity, thanks);
            }
        };
    }

    private void onOkClick(View view) {
        NavigationManager session = NavigationManager.getInstance();
        // Returns to the session's caller class, carrying the product with its updated flag set.
        session.withProduct(this.product).withUpdated(true).returnToPrevious(this, session.getCallerClass());
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // The product is stored in the bundle so onRestoreInstanceState can restore it after the
        // activity is recreated.
        bundle.putSerializable("product", this.product);
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        this.product = (Product) bundle.getSerializable("product");
        super.onRestoreInstanceState(bundle);
    }

    private void showIconAndSlideIn() {
        ImageView icon = (ImageView) this.findViewById(R.id.icon);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) icon.getLayoutParams();
        // A 28dp right margin is set before the slide. The slide starts 100 ms later and runs 300
        // ms with deceleration, and the vibration fires at 300 ms.
        layoutParams.setMargins(0, 0, Tools.dpToPx(28, this), 0);
        icon.setLayoutParams(layoutParams);
        icon.postDelayed(() -> slideInIcon(icon), 100L);
        icon.postDelayed(this::showTransition, 300L);
    }

    private static void slideInIcon(ImageView icon) {
        YoYo.with(Techniques.SlideInLeft).duration(300L).interpolate(new DecelerateInterpolator()).playOn(icon);
    }

    private void showTransition() {
        Tools.vibratePattern(this, 1, 100, 30);
    }

    private void showCheckAnimation() {
        ImageView icon = (ImageView) this.findViewById(R.id.icon);
        icon.setImageResource(R.drawable.animated_check);
        // The drawable is set first and started 100 ms later; startCheckAnimation casts it to
        // Animatable, so this resource must be an animated drawable.
        icon.postDelayed(() -> startCheckAnimation(icon), 100L);
    }

    private void startCheckAnimation(ImageView icon) {
        ((Animatable) icon.getDrawable()).start();
        Tools.vibratePattern(this, 2, 100, 30);
    }
}
