/*
 * Runs a live camera preview on a SurfaceView so the user can photograph a cosmetic product in two
 * halves, left and then right. A shutter press saves the JPEG to a file and passes it to startCrop
 * from the base class. onCropResult then loads the cropped image into leftBitmap or rightBitmap,
 * chosen by side, and refreshPhotoIcons redraws the thumbnails and instructions. On OK, both
 * halves are drawn side by side into one file and handed to processPhoto, and onProductChanged
 * opens EditCosmetic6Activity with that file's path. The camera is opened in surfaceCreated,
 * configured in surfaceChanged, released in onPause and reopened in onResume, while the capturing
 * and previewing flags guard takePicture and stopPreview.
 */
package io.talvilia.android.editProduct.cosmetic;

import android.content.Intent;
import android.content.res.Configuration;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.theartofdev.edmodo.cropper.CropImageView;

import io.talvilia.android.editProduct.PhotoEditActivity;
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

public class EditCosmetic5Activity extends PhotoEditActivity implements SurfaceHolder.Callback, PhotoActivity.ProductChangedListener {

    /**
     * Set when takePicture is requested and cleared in onPictureData or onPause, so a second press
     * cannot start another capture while one is pending.
     */
    private boolean capturing =false;
    /**
     * True between startPreview and stopPreview, so stopPreview is only called on a running
     * preview.
     */
    private boolean previewing;
    /** Whether the preview surface exists: set in surfaceCreated, cleared in surfaceDestroyed. */
    private boolean surfaceReady;
    /**
     * Opened in surfaceCreated and released and nulled in onPause; stays null when opening failed,
     * and every camera use checks for that.
     */
    private Camera camera;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private Product product;

    /**
     * Cropped halves; saveCombinedImage needs both, and the clear buttons recycle and null them.
     */
    private Bitmap leftBitmap = null;
    private Bitmap rightBitmap = null;

    /**
     * Target file of the combined picture and the path sent to EditCosmetic6Activity; null until
     * OK is pressed after a right half was cropped.
     */
    private Uri combinedUri = null;
    /**
     * Crop result of the right half; onOkClick reuses this file, so the combined image is written
     * over the right crop.
     */
    private Uri rightUri = null;

    /**
     * Which slot the next crop result fills; starts at left and is changed only by
     * refreshPhotoIcons.
     */
    private Side side = Side.left;

    /**
     * Opens step 6 with the combined file path and ARGS_TYPE_IS_FLAT false, so that screen saves
     * the product directly instead of running OCR; finish drops this camera screen from the back
     * stack.
     */
    @Override
    public void onProductChanged() {
        NavigationManager.getInstance()
                .withProduct(product)
                .putString("ARG_PHOTO_URI", combinedUri.getPath())
                .putBoolean("ARGS_TYPE_IS_FLAT", false)
                .withTransitionType(2)
                .startActivity(this, EditCosmetic6Activity.class);
        finish();
    }

    @Override
    protected Product getProduct() {
        return product;
    }

    private enum Side {
        left, right
    }

    /**
     * The product is saved here because onCreate reads it from NavigationManager, and
     * onRestoreInstanceState puts this copy back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("product", product);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        product = (Product) savedInstanceState.getSerializable("product");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected ProductPhotoExtension getPhotoExtension() {
        return ProductPhotoExtension.composition;
    }

    /**
     * This screen takes its pictures itself (two halves), so the system camera is never started.
     */
    @Override
    protected void launchCaptureIntent(Intent intent) {

    }

    @Override
    protected void goBack() {
        onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tools.logDebug("EditCosmetic5", "OnCreate");
        // Screens at most 1280 px tall get the small layout: a 1280 px display picks it, a 1920 px
        // display gets the regular one.
        if (getResources().getDisplayMetrics()
                .heightPixels<=1280) {
            setContentView(R.layout.edit_cosmetic_5_photo_activity_small);
        } else {
            setContentView(R.layout.edit_cosmetic_5_photo_activity);
        }

        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.black));
        }
        getWindow().setFormat(PixelFormat.UNKNOWN);
        product = NavigationManager.getInstance().getProduct();
        setupHeader(false);
        initViews();
    }

    /**
     * Releasing the camera lets other apps use it while this screen is hidden; capturing is reset
     * so the shutter works again once onResume or surfaceCreated reopens the camera.
     */
    @Override
    protected void onPause() {
        if (camera!=null) {
            if (previewing) {
                camera.stopPreview();
                previewing =false;
            }
            camera.release();
            camera = null;
            capturing =false;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // While the surface is still being created, surfaceChanged starts the preview. Otherwise
        // this restarts the preview stopped in onPause. A failure leaves previewing false.
        // The camera released in onPause is opened again here if the surface survived the pause;
        // otherwise surfaceCreated opens it.
        if (camera==null&&surfaceReady&&!surfaceHolder.isCreating()) {
            surfaceCreated(surfaceHolder);
            surfaceChanged(surfaceHolder, 0, surfaceView.getWidth(), surfaceView.getHeight());
        }
        if (camera!=null&&!previewing&&!surfaceHolder.isCreating()) {
            try {
                Camera.Parameters parameters = this.camera.getParameters();
                applyFocusMode(parameters);
                camera.setParameters(parameters);
                camera.startPreview();
                previewing = true;
            } catch (RuntimeException ignored) { }
        }
        super.onResume();
    }

    /**
     * Registers this activity for the surface callbacks that open and configure the camera, and
     * wires the buttons.
     */
    private void initViews() {
        surfaceView = findViewById(R.id.surface_view);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        findViewById(R.id.cancel_button).setOnClickListener(this::onCancelClick);
        findViewById(R.id.ok_button).setOnClickListener(this::onOkClick);
        final View photoButton = this.findViewById(R.id.photo_button);
        photoButton.setOnTouchListener(new View.OnTouchListener() {

            // Dims the button while pressed and takes the picture on release; returning false
            // leaves the event unconsumed.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        photoButton.setAlpha(0.5f);
                        break;
                    case MotionEvent.ACTION_UP:
                        photoButton.setAlpha(1f);
                        // Ignored while no camera is open or a capture is still pending.
                        if (camera!=null&&!capturing) {
                            capturing =true;
                            camera.takePicture(null, null, pictureCallback);
                        }
                        break;
                }
                return false;
            }
        });
    }

    private void onCancelClick(View v) {
        onBackPressed();
    }

    /**
     * Without a cropped right half, combinedUri keeps its earlier value, which is null at first,
     * and saveCombinedImage then returns without writing.
     */
    private void onOkClick(View v) {
        if (rightUri!=null) combinedUri = rightUri;
        // This must run before processPhoto so the file already holds both halves when it is
        // submitted.
        saveCombinedImage(combinedUri);
        super.processPhoto(combinedUri);
    }

    /**
     * Writes the raw JPEG bytes to a new file from createImageFile. On IOException it returns
     * whatever file was created, or null if creating it failed.
     */
    private File saveToFile(byte[] data) {
        File file = null;
        try {
            file = super.createImageFile();
            try (BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(file))) {
                stream.write(data);
                stream.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file;
    }

    /**
     * Loads the crop into the slot chosen by side, then switches side to right, so after the left
     * half the next crop fills the right one and later crops replace the right one.
     */
    @Override
    protected void onCropResult(CropImageView.CropResult result) {
        try {
            if (side==Side.left) {
                leftBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), result.getUri());
            } else {
                rightBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), result.getUri());
                rightUri = result.getUri();
            }
            refreshPhotoIcons(Side.right);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the left half at x 0 and the right half after a 30 px gap, with the rest filled with
     * the background colour. For example, halves of 800x1000 and 700x1200 give a 1530x1200 canvas
     * with the right half at x 830. The JPEG at quality 100 replaces the file at combinedUri's
     * path, and the canvas bitmap is recycled afterwards.
     */
    private void saveCombinedImage(Uri combinedUri) {
        if (combinedUri==null||leftBitmap==null||rightBitmap==null) return;
        // gap in pixels between the left and right half
        final int spacing = 30;
        final Bitmap combinedImage = Bitmap.createBitmap(leftBitmap.getWidth()+rightBitmap.getWidth()+spacing, Math.max(leftBitmap.getHeight(), rightBitmap.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combinedImage);
        canvas.drawColor(getResources().getColor(R.color.background));
        canvas.drawBitmap(leftBitmap, 0, 0, null);
        canvas.drawBitmap(rightBitmap, leftBitmap.getWidth()+spacing, 0, null);
        try (FileOutputStream stream = new FileOutputStream(combinedUri.getPath())) {
            combinedImage.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        } catch (IOException e) {
            Log.e("combineImages", "problem combining images", e);
        }
        this.combinedUri = combinedUri;
        combinedImage.recycle();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Lets onResume see that the surface still exists and reopen the camera itself.
        surfaceReady = true;
        try {
            // The camera is released in onPause and opened again on resume. If opening fails,
            // camera stays null and the surface callbacks skip it.
            this.camera = Camera.open();
        } catch(Exception e) {
            Crashlytics.logException(e);
            Toast.makeText(this, R.string.err_camera_access_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Prefers continuous picture focus, then continuous video, then auto, and leaves the focus
     * mode unchanged if none is supported. It reads the supported list from the open camera, so
     * camera must be non-null.
     */
    private Camera.Parameters applyFocusMode(Camera.Parameters parameters) {
        final List<String> focusModes = camera.getParameters().getSupportedFocusModes();
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        return parameters;
    }

    /**
     * Stops the preview first because the camera API expects that before the preview size changes,
     * then applies orientation, size and focus and restarts the preview.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // the camera could not be opened
        if (camera == null) return;
        if (previewing) {
            camera.stopPreview();
            previewing = false;
        }
        // set preview size and make any resize, rotate or
        // reformatting changes here
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = getOptimalPreviewSize(parameters.getSupportedPreviewSizes(), w, h);
        // In portrait the preview is turned 90 degrees, and the rotation parameter is set to 90 as
        // well; landscape keeps the display orientation and sets rotation 0.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            parameters.set("orientation", "portrait");
            parameters.set("rotation", 90);
            camera.setDisplayOrientation(90);
        }
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            parameters.set("orientation", "landscape");
            parameters.set("rotation", 0);
        }
        // Null only when the camera reports no preview sizes, and the camera's current size is
        // kept then.
        if (size!=null) {
            parameters.setPreviewSize(size.width, size.height);
        }
        applyFocusMode(parameters);
        this.camera.setParameters(parameters);
        // A failed setPreviewDisplay is only printed; the preview is started anyway.
        try {
            this.camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.camera.startPreview();
        previewing = true;
    }

    /**
     * stopPreview may throw if the camera is in a bad state, so the error is swallowed; both flags
     * are cleared regardless.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (this.camera!=null) {
            try {
                this.camera.stopPreview();
            } catch(RuntimeException ignored) { }
        }
        previewing = false;
        surfaceReady = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the camera only if onPause has not already done so.
        if (this.camera!=null) this.camera.release();
    }


    /**
     * Passed as the JPEG callback of takePicture, so onPictureData receives compressed JPEG bytes.
     */
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            onPictureData(data, camera);
        }
    };

    /**
     * Null or empty data skips saving and cropping. The camera stops its preview after a picture,
     * so it is restarted here and capturing is cleared whether or not the save worked.
     */
    public void onPictureData(byte[] data, Camera camera) {
        if (data!=null&&data.length>0) {
            final File photoFile = saveToFile(data);
            if (photoFile!=null) {
                final Uri photoUri = Uri.fromFile(photoFile);
                startCrop(photoUri);
            }
        }
        capturing =false;
        camera.startPreview();
        previewing = true;
    }

    /**
     * Compares surface height/width with camera width/height, since camera sizes are landscape.
     * Among sizes within 0.1 of that ratio it picks the height closest to h, and falls back to
     * closest height alone. For example, w=1080 and h=1920 give a target of 1.78: 1920x1080
     * (difference 840) beats 1280x720 (1200), and 640x480 (1.33) is skipped.
     */
    private Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w, int h) {
        final double ASPECT_TOLERANCE = 0.1;
        double targetRatio = (double) h/w;

        if (sizes==null) return null;

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        int targetHeight = h;

        // Try to find an size match aspect ratio and size
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width/size.height;
            if (Math.abs(ratio-targetRatio)>ASPECT_TOLERANCE) continue;
            if (Math.abs(size.height-targetHeight)<minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height-targetHeight);
            }
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize==null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height-targetHeight)<minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height-targetHeight);
                }
            }
        }
        return optimalSize;
    }

    /**
     * Does nothing once the activity is finishing or destroyed; view updates are posted to the UI
     * thread, and the given side becomes the slot for the next crop.
     */
    private void refreshPhotoIcons(Side side) {
        if (isFinishing()||isDestroyed()) return;
        final ImageView rightPhotoIcon = findViewById(R.id.half_photo_icon_right);
        final ImageView leftPhotoIcon = findViewById(R.id.half_photo_icon_left);
        runOnUiThread(() -> updatePhotoIcon(rightPhotoIcon, side, leftPhotoIcon));
        this.side = side;
    }

    /**
     * A filled half shows its bitmap plus a clear button. An empty half shows the placeholder,
     * with the right one rotated 180 degrees and dimmed to 0.5 unless it is the next side.
     */
    private void updatePhotoIcon(ImageView rightPhotoIcon, Side side, ImageView leftPhotoIcon) {
        if (rightBitmap!=null) {
            rightPhotoIcon.setImageBitmap(rightBitmap);
            rightPhotoIcon.setRotation(0);
            fitIconWidth(rightPhotoIcon, rightBitmap);
            rightPhotoIcon.animate().alpha(1f).start();
            final ImageButton clearPhotoRight = findViewById(R.id.clear_photo_right);
            clearPhotoRight.setVisibility(View.VISIBLE);
            clearPhotoRight.setOnClickListener(v -> onClearRightClick(clearPhotoRight, v));
        } else {
            rightPhotoIcon.setImageResource(R.mipmap.half_photo_side);
            fitIconWidth(rightPhotoIcon, rightBitmap);
            rightPhotoIcon.setRotation(180);
            rightPhotoIcon.animate().alpha(side==Side.right ? 1f : 0.5f).start();
        }
        if (leftBitmap!=null) {
            leftPhotoIcon.setImageBitmap(leftBitmap);
            fitIconWidth(leftPhotoIcon, leftBitmap);
            final ImageButton clearPhotoLeft = findViewById(R.id.clear_photo_left);
            clearPhotoLeft.setVisibility(View.VISIBLE);
            clearPhotoLeft.setOnClickListener(v -> onClearLeftClick(clearPhotoLeft, v));
        } else {
            leftPhotoIcon.setImageResource(R.mipmap.half_photo_side);
            fitIconWidth(leftPhotoIcon, leftBitmap);
        }
        rightPhotoIcon.invalidate();
        leftPhotoIcon.invalidate();
        updateInstructions();
    }

    /**
     * After clearing the right half, the next side is left if the left half is also empty,
     * otherwise right.
     */
    private void onClearRightClick(ImageButton clearPhotoRight, View v) {
        if (rightBitmap!=null) rightBitmap.recycle(); rightBitmap = null;
        clearPhotoRight.setVisibility(View.INVISIBLE);
        refreshPhotoIcons(leftBitmap==null ? Side.left : Side.right);
        updateInstructions();
    }

    /**
     * Clearing the left half always makes left the next side, even when a right half exists.
     */
    private void onClearLeftClick(ImageButton clearPhotoLeft, View v) {
        if (leftBitmap!=null) leftBitmap.recycle(); leftBitmap = null;
        clearPhotoLeft.setVisibility(View.INVISIBLE);
        refreshPhotoIcons(Side.left);
        updateInstructions();
    }

    /**
     * Shows the left or right prompt, chosen by side, until both halves are present, then hides
     * the instructions.
     */
    private void updateInstructions() {
        final TextView instructions = findViewById(R.id.instructions);
        if (leftBitmap==null||rightBitmap==null) {
            instructions.setVisibility(View.VISIBLE);
            if (side==Side.left) instructions.setText(R.string.edit_cosmetic_take_picture_left);
            else instructions.setText(R.string.edit_cosmetic_take_picture_right);
        } else instructions.setVisibility(View.GONE);
    }

    /**
     * Keeps the icon height and sets width = height * bitmap width / bitmap height, capped at the
     * parent's measured width. For example, height 200 and a 600x800 bitmap give 150. Without a
     * bitmap it uses WRAP_CONTENT.
     */
    private void fitIconWidth(ImageView rightPhotoIcon, Bitmap bitmap) {
        if (rightPhotoIcon==null || isFinishing()||isDestroyed()) return;
        ViewGroup.LayoutParams layoutParams = rightPhotoIcon.getLayoutParams();
        if (bitmap!=null) {
            layoutParams.width = Math.min(layoutParams.height*bitmap.getWidth()/bitmap.getHeight(), ((ViewGroup) rightPhotoIcon.getParent()).getMeasuredWidth());
        } else layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        rightPhotoIcon.setLayoutParams(layoutParams);
    }
}
