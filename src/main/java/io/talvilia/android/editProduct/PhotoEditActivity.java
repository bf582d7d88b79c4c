package io.talvilia.android.editProduct;

import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import io.talvilia.android.R;
import io.talvilia.android.editProduct.deprecaded.PhotoActivity;

/**
 * Base of the older edit screens that take a product photo: PhotoActivity's take, crop, check and
 * upload, plus the show/hide helpers those screens share. Each helper leaves a screen alone when
 * its layout lacks the view.
 */
public abstract class PhotoEditActivity extends PhotoActivity {

    /**
     * Told when the photo step is given up (no camera permission); nothing to undo by default.
     */
    protected void onStepReset() {
    }

    @Override
    protected void onCameraPermissionDenied() {
        Toast.makeText(this, R.string.err_camera_access_failed, Toast.LENGTH_LONG).show();
        onStepReset();
    }

    private boolean cropEnabled = true;

    /**
     * With cropping off, the photo taken goes to the checks and the upload as it is.
     */
    protected void setPhotoCropEnabled(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
    }

    @Override
    protected void startCrop(Uri photoUri) {
        if (cropEnabled) super.startCrop(photoUri);
        else processPhoto(photoUri);
    }

    protected void goBack() {
        onBackPressed();
    }

    /**
     * The toolbar's navigation goes back; its title shows only when asked.
     */
    protected void setupHeader(boolean showTitle) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar == null) return;
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> goBack());
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayShowTitleEnabled(showTitle);
    }

    protected void setFullScreen(boolean fullScreen) {
        if (fullScreen) getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void hideBottomBar(boolean hide) {
        setVisible(R.id.bottom_bar, !hide);
    }

    /**
     * Busy shows the upload progress in place of the add-photo button.
     */
    protected void setBusy(boolean busy) {
        setVisible(R.id.add_product_reload, busy);
        setVisible(R.id.add_photo_button, !busy);
    }

    protected void setHintVisible(boolean visible) {
        setVisible(R.id.hint, visible);
    }

    protected void setUploadProgressVisible(boolean visible) {
        setVisible(R.id.add_product_reload, visible);
    }

    protected void setUploadSentVisible(boolean visible) {
        setVisible(R.id.tv_photo_sent, visible);
        setVisible(R.id.iv_photo_sent, visible);
    }

    protected void setPictureButtonVisible(boolean visible) {
        setVisible(R.id.add_photo_button, visible);
    }

    protected void setScannerButtonVisible(boolean visible) {
        setVisible(R.id.iv_camera, visible);
    }

    private void setVisible(int id, boolean visible) {
        View view = findViewById(id);
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
