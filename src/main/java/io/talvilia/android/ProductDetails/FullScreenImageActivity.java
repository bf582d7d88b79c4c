/*
 * Shows one product picture full screen in a zoomable view, taking its source from intent extras:
 * a small URL shown at once, a large URL loaded 800 ms later, a bitmap, or a local file path.
 * onCreate requires the "picture_url" key, starts each load whose extra is present and non-empty,
 * and wires the back control. Zoom touch stays off until a bitmap or path is set or the large
 * download ends. The two static methods pass through to the private ones, so code holding an
 * activity reference can start the large load or the fade-and-close. The status bar is black while
 * the screen is open and is reset to the primary dark colour in onDestroy.
 */
package io.talvilia.android.ProductDetails;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.talvilia.android.R;
import io.talvilia.android.Tools.TouchZoomImageView;

import java.io.File;

public class FullScreenImageActivity extends AppCompatActivity {

    /**
     * Starts a 20 ms fade of the back control and calls onBackPressed in the same call, without
     * waiting for the fade to end.
     */
    private void fadeOutAndClose(final View back, View backTouch) {
        back.animate().alpha(0.0f).setDuration(20).start();
        onBackPressed();
    }

    public static void fadeOutAndCloseFrom(FullScreenImageActivity activity, View back, View backTouch) {
        activity.fadeOutAndClose(back, backTouch);
    }

    public static void loadFullImageFrom(FullScreenImageActivity activity, String pictureRes, TouchZoomImageView image) {
        activity.loadImageInto(pictureRes, image);
    }

    /**
     * fetch() downloads into Picasso's cache first, and only on success is the same URL loaded
     * into the view, so the small picture stays on screen until the large one is ready. Zoom is
     * enabled on both outcomes, so a failed download still leaves the image zoomable.
     */
    private void loadImageInto(final String pictureRes, final TouchZoomImageView image) {
        Picasso.get().load(pictureRes).fetch(new Callback() {
            @Override
            public void onSuccess() {
                Picasso.get().load(pictureRes).into(image);
                image.setTouchActivated(true);
            }

            @Override
            public void onError(Exception e) {
                image.setTouchActivated(true);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullscreen_image);

        // custom status bar color
        Window window = this.getWindow();
        window.setStatusBarColor(getResources().getColor(R.color.black));

        // Only the key's presence is checked; its value may be null, and every other extra is
        // optional.
        if (getIntent() == null || !getIntent().getExtras().containsKey("picture_url")) {
            throw new RuntimeException("You must provide a picture url by adding a PICTURE_URL string extra to your intent.");
        }

        String pictureUrl = getIntent().getExtras().getString("picture_url");
        String pictureUrlLarge = getIntent().getExtras().getString("picture_url_large");
        String picturePath = getIntent().getExtras().getString("picture_path");
        Bitmap pictureBitmap = getIntent().getParcelableExtra("picture_bitmap");

        final TouchZoomImageView image = findViewById(R.id.product_image);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image.setTransitionName("image_transition");
        }
        // The bitmap and path branches below turn touch back on at once; the large URL does so
        // through loadImageInto.
        image.setTouchActivated(false);

        // first load small picture
        // then load large picture after a delay
        if (pictureUrl != null && !pictureUrl.isEmpty()) {
            Picasso.get().load(pictureUrl).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into((image));
        }
        if (pictureUrlLarge != null && !pictureUrlLarge.isEmpty()) {
            // Runs on the main thread 800 ms after the small request has been issued.
            new Handler().postDelayed(new FullScreenImageRunnable(this, pictureUrlLarge, image), 800);
        }
        if (pictureBitmap != null) {
            image.setImageBitmap(pictureBitmap);
            image.setTouchActivated(true);
        }
        if (picturePath != null && !picturePath.isEmpty()) {
            Picasso.get().load(new File(picturePath)).into(image);
            image.setTouchActivated(true);
        }

        final View back = findViewById(R.id.back);
        back.animate().alpha(1f).setStartDelay(300).setDuration(200).start();
        final View backTouch = findViewById(R.id.back_touch_view);
        backTouch.setOnClickListener(new FullScreenImageClickListener(this, back));
    }

    @Override
    protected void onDestroy() {
        // restore the color of the status bar
        this.getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        super.onDestroy();
    }
}
