// Stand-in for android-image-cropper's CropImageActivity (the library is not served here): the crop
// screen. It shows the picture in a CropImageView; "Crop" cuts the picture to the crop window, shrinks
// it to fit the requested size if asked, saves it as a JPEG in the cache and returns it (RESULT_OK);
// a picture that can't be read returns CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    private CropImageOptions options;
    private Bitmap picture;
    private CropImageView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = (CropImageOptions) getIntent().getSerializableExtra(CropImage.CROP_IMAGE_EXTRA_OPTIONS);
        if (options == null) options = new CropImageOptions();
        Uri source = getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        try (InputStream in = getContentResolver().openInputStream(source)) {
            // This stub decodes the whole picture at full size, on the main thread; the library
            // loads it in the background, sampled down to suit the screen.
            picture = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            picture = null;
        }
        if (picture == null) {
            // An error result in this stub carries no Intent, so CropImage.getActivityResult gives
            // null; the library returns a result whose getError holds the cause.
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE);
            finish();
            return;
        }
        if (options.activityTitle != null) setTitle(options.activityTitle);
        cropView = new CropImageView(this);
        cropView.setImage(picture, options.guidelines, options.fixAspectRatio, options.minCropResultWidth, options.minCropResultHeight);
        Button crop = new Button(this);
        crop.setText(android.R.string.ok);
        crop.setOnClickListener(v -> crop());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(cropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        layout.addView(crop, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0f));
        ((LinearLayout.LayoutParams) crop.getLayoutParams()).gravity = Gravity.END;
        setContentView(layout);
    }

    private void crop() {
        Rect rect = cropView.getCropRect();
        Bitmap cropped = Bitmap.createBitmap(picture, rect.left, rect.top, rect.width(), rect.height());
        if (options.requestedSizeOptions == CropImageView.RequestSizeOptions.RESIZE_INSIDE
                && options.requestedWidth > 0 && options.requestedHeight > 0) {
            float shrink = Math.min(1f, Math.min((float) options.requestedWidth / cropped.getWidth(), (float) options.requestedHeight / cropped.getHeight()));
            if (shrink < 1f) {
                cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropped.getWidth() * shrink)), Math.max(1, Math.round(cropped.getHeight() * shrink)), true);
            }
        }
        File file = new File(getCacheDir(), "cropped-" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE);
            finish();
            return;
        }
        setResult(RESULT_OK, new android.content.Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(Uri.fromFile(file))));
        finish();
    }

    @Override
    public void onBackPressed() {
        if (options != null && options.cropRequired) {
            Toast.makeText(this, options.cropRequiredMessage, Toast.LENGTH_LONG).show();
            return;
        }
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
