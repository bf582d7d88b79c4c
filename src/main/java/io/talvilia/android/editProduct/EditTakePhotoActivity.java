/*
 * Runs a live camera preview on a SurfaceView and builds one label photo from two halves taken in
 * turn. Each release of the photo button captures a JPEG and saves it to a file from
 * createImageFile, then passes its URI to startCrop. onCropResult loads the cropped bitmap into
 * the left or right slot chosen by currentSide and refreshes the half icons and instructions. The
 * OK button stitches both halves side by side into the right crop's file and hands that URI to
 * processPhoto; onProductChanged then opens the check screen with that path. The camera's lifetime
 * follows the surface and activity callbacks, which keep previewing and photoInProgress in step.
 */
package io.talvilia.android.editProduct;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.theartofdev.edmodo.cropper.CropImageView;

import io.talvilia.android.Model.CosmeticProduct;
import io.talvilia.android.Model.Product;
import io.talvilia.android.R;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.Tools;
import io.talvilia.android.editProduct.deprecaded.PhotoActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class EditTakePhotoActivity extends PhotoEditActivity implements SurfaceHolder.Callback, PhotoActivity.ProductChangedListener {

    private Camera camera;
    /**
     * Tracks whether the preview was started, so onPause and surfaceChanged stop it only when it
     * is running and onResume restarts it only when it is stopped.
     */
    private boolean previewing;
    /** Whether the preview surface exists: set in surfaceCreated, cleared in surfaceDestroyed. */
    private boolean surfaceReady;
    /**
     * Set when a capture begins and cleared when its callback finishes or the camera is released,
     * so a second tap cannot call takePicture while one is pending.
     */
    private boolean photoInProgress = false;
    /**
     * Cropped halves of the label; combineImages draws only when both are non-null, and the clear
     * buttons recycle them.
     */
    private Bitmap leftBitmap = null;
    private Bitmap rightBitmap = null;
    /**
     * Target file of the combined image, and the photo path passed on in onProductChanged.
     */
    private Uri outputUri = null;
    /**
     * URI of the latest right-half crop; onOkClick makes it the output, so the combined image
     * overwrites that crop file.
     */
    private Uri rightSourceUri = null;
    private Product product;
    private SurfaceHolder surfaceHolder;
    private SurfaceView surfaceView;
    /**
     * Which half the next crop result fills; it starts at left and only updateHalfPhotoIcons
     * changes it.
     */
    private EditTakePhotoActivity.Side currentSide = EditTakePhotoActivity.Side.left;
    /**
     * Receives the JPEG bytes from takePicture; the shutter and raw callbacks are passed as null.
     */
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            onPhotoCaptured(data, camera);
        }
    };

    /************************************************************
     * OVERRIDDEN METHODS
     ************************************************************/
    @Override
    protected void goBack() {
        onBackPressed();
    }

    @Override
    protected ProductPhotoExtension getPhotoExtension() {
        // Cosmetic products use the composition extension and every other product the ingredients
        // one.
        return this.getProduct() instanceof CosmeticProduct ? ProductPhotoExtension.composition : ProductPhotoExtension.ingredients;
    }

    @Override
    public void onProductChanged() {
        // Sends the photo path to EditCheckPhotoActivity as a non-flat photo and closes this
        // screen; it dereferences outputUri, so onOkClick must have set it first.
        NavigationManager.getInstance().withProduct(this.product).putString("ARG_PHOTO_URI", this.outputUri.getPath()).putBoolean("ARGS_TYPE_IS_FLAT", false).withTransitionType(2).startActivity(this, EditCheckPhotoActivity.class);
        this.finish();
    }

    @Override
    protected Product getProduct() {
        return this.product;
    }

    /**
     * This screen takes its pictures itself (two halves), so the system camera is never started.
     */
    @Override
    protected void launchCaptureIntent(Intent intent) {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Tools.logDebug("EditTakePhotoActivity", "OnCreate");
        // Displays 1280 pixels high or less get the compact layout, so a display exactly 1280
        // pixels high still counts as small.
        if (this.getResources().getDisplayMetrics().heightPixels <= 1280) {
            this.setContentView(R.layout.edit_cosmetic_5_photo_activity_small);
        } else {
            this.setContentView(R.layout.edit_cosmetic_5_photo_activity);
        }

        if (Build.VERSION.SDK_INT >= 21) {
            this.getWindow().setStatusBarColor(this.getResources().getColor(R.color.black));
        }

        this.getWindow().setFormat(PixelFormat.UNKNOWN);
        // The product arrives through the NavigationManager singleton; onRestoreInstanceState
        // replaces it after the activity is recreated.
        this.product = NavigationManager.getInstance().getProduct();
        this.setupHeader(false);
        this.initViews();
    }

    @Override
    protected void onCropResult(CropImageView.CropResult result) {
        try {
            // The crop is read back as a full bitmap; only the right half's URI is kept, because
            // that file later receives the combined image.
            if (this.currentSide == EditTakePhotoActivity.Side.left) {
                this.leftBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), result.getUri());
            } else {
                this.rightBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), result.getUri());
                this.rightSourceUri = result.getUri();
            }

            // Whichever half was cropped, right becomes the next target, so after a left capture
            // the right placeholder lights up. An IOException skips this, leaving both slots and
            // the icons unchanged.
            this.updateHalfPhotoIcons(EditTakePhotoActivity.Side.right);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        bundle.putSerializable("product", this.product);
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        this.product = (Product) bundle.getSerializable("product");
        super.onRestoreInstanceState(bundle);
    }

    @Override
    protected void onPause() {
        // Releasing the camera on pause frees it for other apps, and photoInProgress is reset so
        // the button works again after resuming even if a capture was cut off.
        if (this.camera != null) {
            if (this.previewing) {
                this.camera.stopPreview();
                this.previewing = false;
            }

            this.camera.release();
            this.camera = null;
            this.photoInProgress = false;
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        // While the surface is still being created, surfaceChanged starts the preview instead.
        // Failures are ignored because the camera may be unavailable here.
        // The camera released in onPause is opened again here if the surface survived the pause;
        // otherwise surfaceCreated opens it.
        if (this.camera == null && this.surfaceReady && !this.surfaceHolder.isCreating()) {
            this.surfaceCreated(this.surfaceHolder);
            this.surfaceChanged(this.surfaceHolder, 0, this.surfaceView.getWidth(), this.surfaceView.getHeight());
        }

        // Restarts the preview for a camera that is held but stopped, and reapplies the focus mode
        // first.
        if (this.camera != null && !this.previewing && !this.surfaceHolder.isCreating()) {
            try {
                Camera.Parameters parameters = this.camera.getParameters();
                this.configureFocus(parameters);
                this.camera.setParameters(parameters);
                this.camera.startPreview();
                this.previewing = true;
            } catch (RuntimeException ignored) {
            }
        }

        super.onResume();
    }

    private void initViews() {
        this.surfaceView = (SurfaceView) this.findViewById(R.id.surface_view);
        this.surfaceHolder = this.surfaceView.getHolder();
        this.surfaceHolder.addCallback(this);
        // Older platform versions require SURFACE_TYPE_PUSH_BUFFERS for a camera preview.
        this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        this.findViewById(R.id.cancel_button).setOnClickListener((view) -> this.onCancelClick(view));
        this.findViewById(R.id.ok_button).setOnClickListener((view) -> this.onOkClick(view));
        View photoButton = this.findViewById(R.id.photo_button);
        photoButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Action 0 is ACTION_DOWN and 1 is ACTION_UP: the button dims on press, and the
                // shot is taken on release only when the camera is open and no capture is pending.
                // Returning false leaves the event to the view's own handling.
                switch(event.getAction()) {
                    case 0:
                        photoButton.setAlpha(0.5F);
                        break;
                    case 1:
                        photoButton.setAlpha(1.0F);
                        if (EditTakePhotoActivity.this.camera != null && !EditTakePhotoActivity.this.photoInProgress) {
                            EditTakePhotoActivity.this.photoInProgress = true;
                            EditTakePhotoActivity.this.camera.takePicture(null, null, EditTakePhotoActivity.this.pictureCallback);
                        }
                }

                return false;
            }
        });
    }

    private void onCancelClick(View view) {
        this.onBackPressed();
    }

    private void onOkClick(View view) {
        // When a right crop exists, the stitched image is written over its file; with no right
        // crop, outputUri keeps whatever value it had.
        if (this.rightSourceUri != null) {
            this.outputUri = this.rightSourceUri;
        }

        // combineImages must run before processPhoto so the file already holds both halves; if
        // either half is missing it writes nothing.
        this.combineImages(this.outputUri);
        super.processPhoto(this.outputUri);
    }

    /**
     * Writes the captured JPEG bytes to a new file from createImageFile and returns null when the
     * write fails, which onPhotoCaptured treats as a failed shot.
     */
    private File saveToFile(byte[] data) {
        File file = null;

        try {
            file = super.createImageFile();
            BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(file));
            try {
                stream.write(data);
                stream.flush();
            } finally {
                stream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            file = null;
        }

        return file;
    }

    private void combineImages(Uri outputUri) {
        if (outputUri != null && this.leftBitmap != null && this.rightBitmap != null) {
            // The canvas is as wide as both halves plus a 30-pixel gap and as high as the taller
            // half. For halves of 600x800 and 500x900 that is 1130x900, with the right half drawn
            // at x=630; the gap and the space under the shorter half keep the background colour.
            int heights = 30;
            Bitmap bitmap = Bitmap.createBitmap(this.leftBitmap.getWidth() + this.rightBitmap.getWidth() + heights, Math.max(this.leftBitmap.getHeight(), this.rightBitmap.getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(this.getResources().getColor(R.color.background));
            canvas.drawBitmap(this.leftBitmap, 0.0F, 0.0F, null);
            canvas.drawBitmap(this.rightBitmap, (float) (this.leftBitmap.getWidth() + heights), 0.0F, null);

            try {
                FileOutputStream outputStream = new FileOutputStream(outputUri.getPath());
                try {
                    // The JPEG is written at quality 100; a write error is only logged, and
                    // outputUri is still set below.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                } finally {
                    outputStream.close();
                }
            } catch (IOException e) {
                Log.e("combineImages", "problem combining images", e);
            }

            this.outputUri = outputUri;
            // Only the combined bitmap is recycled; the two halves stay in memory for the icons.
            bitmap.recycle();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag is set even when Camera.open fails; the camera field then stays unset, so
        // surfaceChanged returns early and the shutter does nothing.
        this.surfaceReady = true;
        try {
            this.camera = Camera.open();
        } catch (Exception e) {
            Crashlytics.logException(e);
            Toast.makeText(this, R.string.err_camera_access_failed, Toast.LENGTH_SHORT).show();
        }
    }

    private Camera.Parameters configureFocus(Camera.Parameters parameters) {
        // Reads the supported modes from the open camera and writes the first one available of
        // continuous-picture, continuous-video and auto into the given parameters; if none is
        // supported, the focus mode is left unchanged.
        List<String> parameterList = this.camera.getParameters().getSupportedFocusModes();
        if (parameterList.contains("continuous-picture")) {
            parameters.setFocusMode("continuous-picture");
        } else if (parameterList.contains("continuous-picture")) {
            parameters.setFocusMode("continuous-picture");
        } else if (parameterList.contains("continuous-video")) {
            parameters.setFocusMode("continuous-video");
        } else if (parameterList.contains("auto")) {
            parameters.setFocusMode("auto");
        }

        return parameters;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Runs after surfaceCreated and on each size change; a running preview is stopped because
        // the parameters change here, and it is restarted at the end.
        if (this.camera == null) {
            return;
        }

        if (this.previewing) {
            this.camera.stopPreview();
            this.previewing = false;
        }

        Camera.Parameters parameters = this.camera.getParameters();
        Camera.Size previewSize = this.getOptimalPreviewSize(parameters.getSupportedPreviewSizes(), width, height);
        // Orientation 1 is portrait and 2 is landscape. In portrait the preview is turned 90
        // degrees and the rotation parameter asks for pictures rotated to match.
        if (this.getResources().getConfiguration().orientation == 1) {
            parameters.set("orientation", "portrait");
            parameters.set("rotation", 90);
            this.camera.setDisplayOrientation(90);
        }

        if (this.getResources().getConfiguration().orientation == 2) {
            parameters.set("orientation", "landscape");
            parameters.set("rotation", 0);
        }

        // A null size, from a null or empty size list, keeps the camera's default preview size.
        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
        }

        this.configureFocus(parameters);
        this.camera.setParameters(parameters);

        try {
            // If attaching the surface fails, the error is printed and the preview is still
            // started.
            this.camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }

        this.camera.startPreview();
        this.previewing = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // stopPreview is wrapped because it may throw; the flags are cleared in any case, so
        // onResume knows the surface and preview are gone.
        if (this.camera != null) {
            try {
                this.camera.stopPreview();
            } catch (RuntimeException ignored) {
            }
        }

        this.previewing = false;
        this.surfaceReady = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.camera != null) {
            // The camera opened in surfaceCreated is released here if it is still held.
            this.camera.release();
        }

    }

    public void onPhotoCaptured(byte[] data, Camera camera) {
        // Null or empty data skips saving. On any failure the button is freed and the preview
        // restarted, because takePicture leaves the preview stopped.
        File file = (data == null || data.length == 0) ? null : this.saveToFile(data);
        if (file == null) {
            this.photoInProgress = false;
            camera.startPreview();
            this.previewing = true;
            return;
        }

        Uri fileUri = Uri.fromFile(file);
        // Cropping runs through the base class, and its result comes back through onCropResult.
        this.startCrop(fileUri);
        this.photoInProgress = false;
        camera.startPreview();
        this.previewing = true;
    }

    // Picks the size closest in height among those matching the aspect ratio, else the closest in height overall
    private Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w, int h) {
        double ASPECT_TOLERANCE = 0.1D;
        // The target is height over width, while each size is width over height, so a portrait
        // surface of 1080x1920 (ratio 1.78) matches landscape camera sizes such as 1920x1080. With
        // 1920x1080 and 1280x720 both within tolerance, their height gaps to 1920 are 840 and
        // 1200, so 1920x1080 is chosen; null comes back only for a null or empty list.
        double targetRatio = (double) h / (double) w;
        if (sizes == null) {
            return null;
        } else {
            Camera.Size optimalSize = null;
            double minDiff = Double.MAX_VALUE;

            for (Camera.Size size : sizes) {
                double ratio = (double) size.width / (double) size.height;
                if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE || !(Math.abs(size.height - h) < minDiff)) {
                    continue;
                }
                minDiff = Math.abs(size.height - h);
                optimalSize = size;
            }

            if (optimalSize == null) {
                minDiff = Double.MAX_VALUE;

                for (Camera.Size size : sizes) {
                    if (Math.abs(size.height - h) < minDiff) {
                        minDiff = Math.abs(size.height - h);
                        optimalSize = size;
                    }
                }
            }

            return optimalSize;
        }
    }

    private void updateHalfPhotoIcons(EditTakePhotoActivity.Side side) {
        // Does nothing once the activity is finishing or destroyed; the view update goes through
        // runOnUiThread, and currentSide records the half the next crop fills.
        if (!this.isFinishing() && !this.isDestroyed()) {
            ImageView rightImageView = (ImageView) this.findViewById(R.id.half_photo_icon_right);
            ImageView leftImageView = (ImageView) this.findViewById(R.id.half_photo_icon_left);
            this.runOnUiThread(() -> this.updatePhotoViews(rightImageView, side, leftImageView));
            this.currentSide = side;
        }
    }

    private void updatePhotoViews(ImageView rightImageView, EditTakePhotoActivity.Side side, ImageView leftImageView) {
        // Only the empty right placeholder changes alpha: it is dimmed to 0.5 unless right is the
        // active side.
        float alpha = 1.0F;
        int visibility = View.VISIBLE;
        if (this.rightBitmap != null) {
            rightImageView.setImageBitmap(this.rightBitmap);
            rightImageView.setRotation(0.0F);
            this.fitViewToBitmap(rightImageView, this.rightBitmap);
            rightImageView.animate().alpha(1.0F).start();
            ImageButton clearPhotoButton = (ImageButton) this.findViewById(R.id.clear_photo_right);
            clearPhotoButton.setVisibility(visibility);
            clearPhotoButton.setOnClickListener((view) -> this.onClearRightPhoto(clearPhotoButton, view));
        } else {
            // The empty right slot reuses the half-photo image turned 180 degrees, and
            // fitViewToBitmap with a null bitmap sets its width to wrap content.
            rightImageView.setImageResource(R.mipmap.half_photo_side);
            this.fitViewToBitmap(rightImageView, this.rightBitmap);
            rightImageView.setRotation(180.0F);

            ViewPropertyAnimator animator = rightImageView.animate();
            if (side != EditTakePhotoActivity.Side.right) {
                alpha = 0.5F;
            }
            animator.alpha(alpha).start();
        }

        if (this.leftBitmap != null) {
            leftImageView.setImageBitmap(this.leftBitmap);
            this.fitViewToBitmap(leftImageView, this.leftBitmap);
            ImageButton clearPhotoButton = (ImageButton) this.findViewById(R.id.clear_photo_left);
            clearPhotoButton.setVisibility(visibility);
            clearPhotoButton.setOnClickListener((view) -> this.onClearLeftPhoto(clearPhotoButton, view));
        } else {
            leftImageView.setImageResource(R.mipmap.half_photo_side);
            this.fitViewToBitmap(leftImageView, this.leftBitmap);
        }

        rightImageView.invalidate();
        leftImageView.invalidate();
        this.updateInstructions();
    }

    private void onClearRightPhoto(ImageButton clearPhotoButton, View view) {
        if (this.rightBitmap != null) {
            this.rightBitmap.recycle();
        }

        this.rightBitmap = null;
        clearPhotoButton.setVisibility(View.INVISIBLE);
        // After the right half is cleared, the next crop goes to the left if that half is empty
        // too, otherwise back to the right.
        Side side = this.leftBitmap == null ? Side.left : Side.right;
        this.updateHalfPhotoIcons(side);
        this.updateInstructions();
    }

    private void onClearLeftPhoto(ImageButton clearPhotoButton, View view) {
        if (this.leftBitmap != null) {
            this.leftBitmap.recycle();
        }

        this.leftBitmap = null;
        clearPhotoButton.setVisibility(View.INVISIBLE);
        // Clearing the left half always makes left the next target, even while the right half is
        // filled.
        this.updateHalfPhotoIcons(Side.left);
        this.updateInstructions();
    }

    private void updateInstructions() {
        TextView instructions = (TextView) this.findViewById(R.id.instructions);
        // With both halves present the instructions are hidden; otherwise the text is chosen by
        // cosmetic or food product and by currentSide.
        if (this.leftBitmap != null && this.rightBitmap != null) {
            instructions.setVisibility(View.GONE);
        } else {
            instructions.setVisibility(View.VISIBLE);
            boolean isLeftSide = this.currentSide == Side.left;
            if (this.product instanceof CosmeticProduct && isLeftSide) {
                instructions.setText(R.string.edit_cosmetic_take_picture_left);
            } else if (this.product instanceof CosmeticProduct) {
                instructions.setText(R.string.edit_cosmetic_take_picture_right);
            } else if (isLeftSide) {
                instructions.setText(R.string.edit_food_take_picture_left);
            } else {
                instructions.setText(R.string.edit_food_take_picture_right);
            }
        }

    }

    private void fitViewToBitmap(ImageView imageView, Bitmap bitmap) {
        if (imageView != null && !this.isFinishing() && !this.isDestroyed()) {
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            if (bitmap != null) {
                int bitmapHeight = bitmap.getHeight();
                // Scales the width to keep the bitmap's aspect ratio at the layout's fixed pixel
                // height, capped at the parent's measured width: a 400x800 bitmap in a view 200
                // pixels high gets width 100. A null bitmap sets width -2, which is WRAP_CONTENT.
                int width = bitmap.getWidth() * lp.height / bitmapHeight;
                int maxWidth = ((ViewGroup) imageView.getParent()).getMeasuredWidth();
                lp.width = Math.min(width, maxWidth);
            } else {
                lp.width = -2;
            }

            imageView.setLayoutParams(lp);
        }
    }

    private enum Side {
        left,
        right
    }
}
