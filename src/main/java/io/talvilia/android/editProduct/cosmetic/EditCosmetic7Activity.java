/*
 * Final thank-you screen after a cosmetic product is saved. It reads the product and the "method"
 * value from NavigationManager and picks the message and animation. With auto it shows the
 * validated title, hides the description and plays the animated check. Otherwise, if notifications
 * are enabled, it shows the pending text with the check, and if they are not, it slides the icon
 * in. OK returns to NavigationManager's caller class with the product marked as updated.
 */
package io.talvilia.android.editProduct.cosmetic;

import android.graphics.drawable.Animatable;
import android.os.Bundle;
import androidx.core.app.NotificationManagerCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import io.talvilia.android.Model.Product;
import io.talvilia.android.R;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.Tools;

public class EditCosmetic7Activity extends AppCompatActivity {

    private Product product;
    /**
     * Either "auto" or "manual" as stored by EditCosmetic6Activity; any other value, including
     * null, takes the non-auto branches.
     */
    private String method;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tools.logDebug("EditCosmetic7", "OnCreate");
        setContentView(R.layout.edit_cosmetic_7_thanks);
        product = NavigationManager.getInstance().getProduct();
        method = NavigationManager.getInstance().getString("method");
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        final TextView title = findViewById(R.id.title);
        final TextView description = findViewById(R.id.description);

        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        if ("auto".equals(method)) {
            title.setText(R.string.edit_product_validation_ok);
            description.setVisibility(View.GONE);
            showCheckAnimation();
        } else if (notificationManager.areNotificationsEnabled()) {
            description.setText(R.string.edit_product_validation_pending);
            showCheckAnimation();
        } else {
            startIconAnimation();
        }

        findViewById(R.id.ok_button).setOnClickListener(v -> onOkClick(v));
    }

    /**
     * Hands the product back with the updated flag so the caller screen can refresh it.
     */
    private void onOkClick(View v) {
        final NavigationManager service = NavigationManager.getInstance();
        service
                .withProduct(product)
                .withUpdated(true)
                .returnToPrevious(this, service.getCallerClass());
    }



    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The product is kept across recreation because onCreate reads it from NavigationManager.
        outState.putSerializable("product", product);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Replaces the product that onCreate read from NavigationManager.
        product = (Product) savedInstanceState.getSerializable("product");
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Adds a 28 dp right margin, starts the slide-in 100 ms later and the vibration 300 ms after
     * posting, while the 300 ms slide is still running.
     */
    private void startIconAnimation() {
        final ImageView product = findViewById(R.id.icon);

        // adjust right margin
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) product.getLayoutParams();
        layoutParams.setMargins(0, 0, Tools.dpToPx(28, this), 0);
        product.setLayoutParams(layoutParams);

        product.postDelayed(() -> playSlideIn(product), 100);
        product.postDelayed(() -> showSuccessMessage(), 300);
    }

    private static void playSlideIn(ImageView product) {
        YoYo.with(Techniques.SlideInLeft)
                .duration(300)
                .interpolate(new DecelerateInterpolator())
                .playOn(product);
    }

    private void showSuccessMessage() {
        Tools.vibratePattern(EditCosmetic7Activity.this, 1, 100, 30);
    }

    /**
     * Sets the animated check drawable and starts it 100 ms later; startCheckAnimation casts the
     * drawable to Animatable, so it must only run after this drawable is set.
     */
    private void showCheckAnimation() {
        ImageView icon = findViewById(R.id.icon);
        icon.setImageResource(R.drawable.animated_check);
        icon.postDelayed(() -> startCheckAnimation(icon), 100);
    }

    private void startCheckAnimation(ImageView icon) {
        ((Animatable) icon.getDrawable()).start();
        Tools.vibratePattern(this, 2, 100, 30);
    }
}
