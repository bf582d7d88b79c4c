/*
 * Lets a subclass activity attach a photo to its product. A click on the image holder or photo
 * button checks connectivity, may ask before replacing an existing picture, asks for camera
 * permission, captures into a cache file and sends the shot through a cropper. The cropped image
 * is checked on the device for faces, which are rejected as selfies, and optionally for text,
 * which the subclass may validate. It is then compressed to JPEG and uploaded to Firebase Storage
 * under a per-user path. The download URL becomes the product path and, depending on the photo
 * type, a token on the product, and the image is reloaded into the holder. Subclasses supply the
 * product, the photo type and the permission-denied handling, and they set the views through the
 * setters before onStart wires the clicks.
 */
package io.talvilia.android.editProduct.deprecaded;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.ml.common.FirebaseMLException;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetectorOptions;
import com.google.firebase.ml.vision.text.FirebaseVisionText;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import io.talvilia.android.Model.CosmeticProduct;
import io.talvilia.android.Model.FoodProduct;
import io.talvilia.android.Model.Product;
import io.talvilia.android.R;
import io.talvilia.android.Tools.LoadingDialog;
import io.talvilia.android.Tools.NetworkUtils;
import io.talvilia.android.Tools.ResultCallback;
import io.talvilia.android.Tools.StringUtils;
import io.talvilia.android.Tools.Tools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class PhotoActivity extends AppCompatActivity {

    private final static String TAG = "PhotoActivity";
    /**
     * Request code for the camera intent; onActivityResult starts the crop only when this code
     * comes back with RESULT_OK.
     */
    private static final int REQUEST_TAKE_PHOTO = 100;
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult to tell the
     * camera request apart from others.
     */
    private static final int CAMERA_PERMISSION_REQUEST = 0;

    /**
     * Token parsed in fetchDownloadUrl from the download URL, taken as the text after its last
     * '='.
     */
    private String photoToken;
    /**
     * Created in processPhoto only when showProgressDialog is set, so every use checks it for
     * null; the upload progress handler updates it and the end of each branch dismisses it.
     */
    private LoadingDialog progressDialog;

    private ImageView imageHolder;
    private View photoButton;
    /**
     * Absolute path of the capture file, set by createImageFile and read by onActivityResult to
     * start the crop; onRestoreInstanceState rebuilds it from the saved photoFile.
     */
    private String productPhotoPath;
    /**
     * Uri of the cropped image, set in processPhoto and read by both detectors and by the upload.
     */
    protected Uri productPhotoUri;
    /**
     * Shared between uploadProductPhoto and fetchDownloadUrl, which chains the download-URL lookup
     * onto this same task; spaceRef is the storage location that lookup queries.
     */
    private UploadTask uploadTask;
    private StorageReference spaceRef;
    /**
     * Set at the end of onStart and checked in onResume, which throws if onStart never got that
     * far.
     */
    private boolean initialized = false;

    /**
     * Photo kinds a subclass reports from getPhotoExtension; the extension string becomes the
     * suffix of the uploaded file name, and the kind decides which product token fetchDownloadUrl
     * sets.
     */
    public enum ProductPhotoExtension {
        front("front"),
        nutrition("nutrition"),
        ingredients("ingredients"),
        composition("composition"),
        support_front("support_front"),
        support_rear("support_rear");

        String extension;

        ProductPhotoExtension(String extension) {
            this.extension = extension;
        }

        public String getExtension() {
            return extension;
        }
    }

    /**
     * Optional callbacks that the activity calls on itself only when the concrete subclass
     * implements this interface.
     */
    public interface PhotoUploadListener {
        void onUploadStarted();

        void onUploadProgress(float percent);

        void onUploadFailed(Exception ex);
    }

    /**
     * Optional hook, called on the subclass after a successful upload has updated the product.
     */
    public interface ProductChangedListener {
        void onProductChanged();
    }

    /**
     * File the camera writes into; launchCaptureIntent starts nothing while it is null, and it is
     * saved and restored with the instance state.
     */
    private File photoFile;
    /**
     * When true and the product already has a path, onPhotoRequested asks before taking a new
     * picture.
     */
    private boolean showTakeNewDialog = true;
    private boolean showProgressDialog = true;
    /**
     * Face detection runs by default; text detection stays off unless setDetectText turns it on.
     */
    private boolean detectFace = true;
    private boolean detectText = false;

    /**
     * Shown when the face detector found a face; it is not cancelable, so it closes only through
     * its OK button.
     */
    private void showSelfieDetectedError() {
        new AlertDialog.Builder(PhotoActivity.this, R.style.AppCompatAlertDialogStyle)
                .setMessage(R.string.err_selfy_detected_funny_way)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new PhotoRetakeFromAlertListener(this))
                .create()
                .show();
    }

    /**
     * Shown when text recognition found no text; it is not cancelable, so only its OK listener
     * moves the flow on.
     */
    private void showNoTextDetectedError() {
        new AlertDialog.Builder(PhotoActivity.this, R.style.AppCompatAlertDialogStyle)
                .setTitle(R.string.err_no_text_detected_title)
                .setMessage(R.string.err_no_text_detected_msg)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new PhotoCancelChangeListener(this))
                .create()
                .show();
    }

    private void showNetworkError() {
        String errGeneric = getString(R.string.err_network_error);
        Toast.makeText(getApplicationContext(), errGeneric, Toast.LENGTH_LONG).show();
    }

    /**
     * Shown when validateDetectedText rejects the recognised text; it is protected so that
     * subclasses can show it as well.
     */
    protected void showInconsistencyError() {
        new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                .setTitle(R.string.err_inconsistency_detected_title)
                .setMessage(R.string.err_inconsistency_detected_msg)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new PhotoRetakeFromRetryListener(this))
                .create()
                .show();
    }

    /**
     * Does nothing when no user is signed in. The storage path joins the user id, the product
     * kind, the EAN and the photo extension: user "u1", a food product with EAN "123" and a front
     * photo give images/users/u1/food/123-front.jpg. Any product that is not a CosmeticProduct
     * goes under "food".
     */
    private void uploadProductPhoto() {
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if (firebaseUser != null) {
            String userId = firebaseUser.getUid();
            String productEan = getProduct().getEan();

            boolean isCosmetic = getProduct() instanceof CosmeticProduct;
            String photoFileName = String.format("images/users/%1$s/%2$s/%3$s-%4$s.jpg",
                    userId, isCosmetic ? "cosmetics" : "food", productEan, getPhotoExtension().getExtension()
            );
            spaceRef = Tools.storageRef.getReference().child(photoFileName);
            // Decodes the cropped file and re-encodes it as JPEG at quality 70, so the bytes are
            // uploaded rather than the file itself.
            Bitmap bmp = BitmapFactory.decodeFile(productPhotoUri.getPath());
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 70, baos);
            byte[] data = baos.toByteArray();

            uploadTask = spaceRef.putBytes(data);
            uploadTask
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            if (progressDialog != null)
                                progressDialog.dismiss();
                            if (PhotoActivity.this instanceof PhotoUploadListener)
                                ((PhotoUploadListener) PhotoActivity.this).onUploadFailed(exception);
                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            // Percentage of bytes sent: 512 of 2048 bytes gives (100.0 * 512) /
                            // 2048 = 25.0. The value goes to the dialog and, cast to float, to the
                            // listener.
                            double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                            if (progressDialog != null)
                                progressDialog.setProgress(progress);
                            if (PhotoActivity.this instanceof PhotoUploadListener)
                                ((PhotoUploadListener) PhotoActivity.this).onUploadProgress((float) progress);
                        }
                    })
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            // gets the downloadUrl in order to update the user card
                            fetchDownloadUrl();
                        }
                    });
        }
    }

    /**
     * Runs two checks with separate messages: first whether there is any connection, then whether
     * it is online. Each failure shows an info dialog and returns false, so the caller stops
     * before any camera work.
     */
    private boolean isNetworkSufficient() {
        if (!NetworkUtils.isConnecting(this)) {
            createInfoDialog(R.string.err_internet_mandatory_to_add_picture).show();
            return false;
        } else if (!NetworkUtils.isOnline(this)) {
            createInfoDialog(R.string.err_internet_too_weak_to_add_picture).show();
            return false;
        }
        return true;
    }

    /**
     * Deletes the cache files whose names start with the prefix that createImageFile gives every
     * capture, and leaves other cache files in place.
     */
    public static void clearPhotoCache(Context context) {
        File[] files = context.getCacheDir().listFiles();
        for (File file : files) {
            if (file.getName() != null && file.getName()
                    .startsWith("JPEG_PRODUCT_")) {
                file.delete();
            }
        }
    }

    /**
     * Runs face detection on the current product photo
     *
     * @param callback : receives true if a face was detected
     */
    private void runFaceDetection(ResultCallback<Boolean> callback) {
        Log.d(TAG, "Trying to detect face");

        // With face detection off, the callback gets false at once, which processPhoto reads as
        // "no face" and moves on to text detection.
        if (!detectFace) {
            callback.onSuccess(false);
        } else {
            // Sets the smallest face size the detector looks for to 0.15, relative to the image.
            FirebaseVisionFaceDetectorOptions faceDetectionOptions =
                    new FirebaseVisionFaceDetectorOptions.Builder()
                            .setMinFaceSize(0.15f)
                            .build();

            try {
                // Reading the image from productPhotoUri can throw; that failure is sent to the
                // callback's onError.
                FirebaseVisionImage image = FirebaseVisionImage.fromFilePath(this, productPhotoUri);
                FirebaseVision.getInstance()
                        .getVisionFaceDetector(faceDetectionOptions)
                        .detectInImage(image)
                        .addOnSuccessListener(new ProductListSuccessListener(callback))
                        .addOnFailureListener(new PhotoErrorListener(callback));
            } catch (Exception e) {
                callback.onError(e);
                e.printStackTrace();
            }

        }
    }

    private void runTextDetection(ResultCallback<Boolean> callback) {
        Log.d(TAG, "Trying to detect text");

        // With text detection off, the callback gets true, which processPhoto treats as accepted
        // text and goes straight to the upload.
        if (!detectText)
            callback.onSuccess(true);

        else {
            try {
                FirebaseVisionImage image = FirebaseVisionImage.fromFilePath(this, this.productPhotoUri);

                FirebaseVision.getInstance()
                        .getOnDeviceTextRecognizer()
                        .processImage(image)
                        .addOnSuccessListener(new PhotoLoadSuccessListener(this, callback))
                        .addOnFailureListener(new PhotoTextReadErrorListener(callback));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs after the upload succeeded. It chains a download-URL request onto the same uploadTask
     * and rethrows any upload failure, so that the completion handler sees an unsuccessful task.
     */
    private void fetchDownloadUrl() {
        uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
            @Override
            public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                if (!task.isSuccessful()) {
                    throw task.getException();
                }

                // Continue with the task to get the download URL
                return spaceRef.getDownloadUrl();
            }
        }).addOnCompleteListener(new OnCompleteListener<Uri>() {
            @Override
            public void onComplete(@NonNull Task<Uri> task) {
                if (task.isSuccessful()) {
                    // A null URL ends the handler without dismissing the progress dialog or
                    // notifying the listeners.
                    Uri downloadUri = task.getResult();

                    if (downloadUri == null)
                        return;

                    // updates the product with the new photo url
                    String url = downloadUri.toString();
                    // The full download URL becomes the product path, which onPhotoRequested later
                    // checks to decide whether to ask before a new capture.
                    getProduct().setPath(url);

                    // Takes the text after the last '=': a URL ending in "&token=abc" yields
                    // "abc". With no '=', lastIndexOf returns -1, the start index becomes 0 and
                    // the whole URL is kept.
                    photoToken = url.substring(url.lastIndexOf('=') + 1);
                    // Ingredients and composition photos both set the ingredients token, and
                    // nutrition casts the product to FoodProduct. Support photos fall to default,
                    // so they only change the path.
                    switch (getPhotoExtension()) {
                        case front:
                            getProduct().setPhotoFrontToken(photoToken);
                            break;
                        case ingredients:
                        case composition:
                            getProduct().setPhotoIngredientsListToken(photoToken);
                            break;
                        case nutrition:
                            ((FoodProduct) getProduct()).setPhotoNutritionFactsToken(photoToken);
                            break;
                        default:
                            break;
                    }

                    // With an image holder, the new URL is loaded into it and the holder is made
                    // visible once the load succeeds; a load error shows the network toast
                    // instead.
                    if (imageHolder != null)
                        Picasso.get()
                                .load(url)
                                .placeholder(R.drawable.placeholder)
                                .error(R.drawable.placeholder)
                                .into(imageHolder, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        if (PhotoActivity.this instanceof PhotoUploadListener)
                                            ((PhotoUploadListener) PhotoActivity.this).onUploadFailed(null);
                                        imageHolder.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        showNetworkError();
                                    }
                                });
                    else if (PhotoActivity.this instanceof PhotoUploadListener)
                        ((PhotoUploadListener) PhotoActivity.this).onUploadFailed(null);

                    // Dismisses the dialog once the product is updated, without waiting for the
                    // image load to finish.
                    if (progressDialog != null)
                        progressDialog.dismiss();

                    if (PhotoActivity.this instanceof ProductChangedListener)
                        ((ProductChangedListener) PhotoActivity.this).onProductChanged();

                } else {
                    // A failed upload or a failed URL lookup dismisses the dialog and shows the
                    // network toast.
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    showNetworkError();
                }
            }
        });
    }

    /**
     * Defines if a list result is empty
     *
     * @param list     the list
     * @param callback the result callback
     */
    static void reportListNotEmpty(ResultCallback callback, List list) {
        // A null list and an empty list both give false; only a list with at least one element
        // gives true.
        callback.onSuccess((list != null) && !list.isEmpty());
    }

    static void reportError(ResultCallback callback, Exception e) {
        Log.d(TAG, "Error: " + e);
        callback.onError(e);
    }

    /**
     * Logs the message, then forwards the error to the callback before printing the stack trace.
     */
    static void reportTextReadError(ResultCallback callback, Exception e) {
        Tools.logDebug("PhotoActivity", "Error while reading text: " + e.getMessage());
        callback.onError(e);
        e.printStackTrace();
    }

    /**
     * Null or empty recognised text shows the no-text dialog and, if the activity is still alive,
     * dismisses the progress dialog, without calling the callback. Otherwise the callback receives
     * the subclass's verdict from validateDetectedText.
     */
    void handleTextResult(ResultCallback callback, FirebaseVisionText text) {
        if (StringUtils.isNullOrEmpty(text.getText())) {
            showNoTextDetectedError();

            if (Tools.isActivityAlive(this)) {
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        } else {
            callback.onSuccess(validateDetectedText(text.getText()));
        }
    }

    /**
     * Override method in order to check the validate the text detected
     * and perform additional validation against the string
     *
     * @param text : the text detected in the product picture
     * @return true if the string given is consistent with what the activity can accept
     * for example being an ingredients list picture while the current activity
     * is a nutrition facts table
     */
    protected boolean validateDetectedText(String text) {
        // The default accepts any non-empty text, so the upload goes ahead unless a subclass
        // overrides this.
        return true;
    }

    static void dismissAlert(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Simple click listener to open the camera
     */
    private void openCamera() {
        // Nothing happens when no app can handle the capture intent. If the file cannot be
        // created, photoFile stays null and launchCaptureIntent starts nothing.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
            }

            launchCaptureIntent(takePictureIntent);
        }
    }

    /**
     * Goes through startCameraCapture, so the camera permission is checked before capturing.
     */
    void retakePhotoAndDismiss(DialogInterface dialog, int which) {
        startCameraCapture();
        dialog.dismiss();
    }

    static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    void retakePhotoFromRetryDialog(DialogInterface dialog, int which) {
        startCameraCapture();
        dialog.dismiss();
    }

    /**
     * Calls openCamera directly, so unlike the retake handlers above it skips the permission
     * check.
     */
    void dismissAndOpenCameraFromAlert(DialogInterface dialog, int which) {
        dialog.dismiss();
        openCamera();
    }

    void dismissAndOpenCameraFromRetry(DialogInterface dialog, int which) {
        dialog.dismiss();
        openCamera();
    }

    /**
     * Shows the photo button again, then reopens the camera directly without a permission check.
     */
    void cancelPhotoChange(DialogInterface dialog, int which) {
        dialog.dismiss();

        if (photoButton != null)
            photoButton.setVisibility(View.VISIBLE);

        openCamera();
    }

    /**
     * Built by onPhotoRequested when the product already has a path and showTakeNewDialog is set.
     */
    private AlertDialog createChangePictureDialog() {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.change_picture)
                .setMessage(R.string.ask_take_new_picture)
                .setPositiveButton(android.R.string.yes, new PhotoRetakeConfirmListener(this))
                .setNegativeButton(android.R.string.cancel, PhotoHideAlertListener.INSTANCE);
        return builder.create();
    }

    private AlertDialog createInfoDialog(int messageResourceId) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string._internet_connection)
                .setMessage(messageResourceId)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        return builder.create();
    }

    /**
     * Shown by onActivityResult when the cropper returns its error code.
     */
    private AlertDialog createRetryDialog() {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string._error)
                .setMessage(R.string.err_adding_picture_ask_retry)
                .setPositiveButton(android.R.string.yes, new PhotoRetakeFromDialogListener(this))
                .setNegativeButton(android.R.string.no, PhotoHideDialogListener.INSTANCE);
        return builder.create();
    }

    /**
     * The product whose photo is edited; onStart finishes the activity when this returns null.
     */
    protected abstract Product getProduct();

    /**
     * Chooses the suffix of the storage file name and which token fetchDownloadUrl sets.
     */
    protected abstract ProductPhotoExtension getPhotoExtension();

    /**
     * Opens and crop the image chosen
     * This may be useful to customize cropping
     *
     * @param productPhotoUri : uri of the picture to be cropped
     */
    protected void startCrop(Uri productPhotoUri) {
        // The crop cannot be skipped and must be at least 100x100. Larger results are scaled down
        // to fit inside 2050x1360. The result comes back to onActivityResult under the cropper's
        // request code.
        CropImage.activity(productPhotoUri)
                .setAutoZoomEnabled(false)
                .setMultiTouchEnabled(true)
                .setActivityTitle(getString(R.string._crop))
                .setGuidelines(CropImageView.Guidelines.OFF)
                .setFixAspectRatio(false)
                .setMinCropResultSize(100, 100)
                .setCropRequired(true, getString(R.string.err_crop_picture_is_mandatory))
                .setRequestedSize(2050, 1360, CropImageView.RequestSizeOptions.RESIZE_INSIDE)
                .start(this);

    }

    /**
     * Click entry point for the image holder and the photo button, wired in onStart.
     */
    protected void onPhotoRequested() {
        if (!isNetworkSufficient())
            return;

        if (getProduct().getPath() != null && showTakeNewDialog)
            PhotoActivity.this.createChangePictureDialog().show();
        else
            PhotoActivity.this.startCameraCapture();

    }

    protected void launchCaptureIntent(Intent takePictureIntent) {
        // Exposes the file through the app's FileProvider authority so the camera app can write
        // into it through EXTRA_OUTPUT.
        if (photoFile != null) {
            Uri photoURI = FileProvider.getUriForFile(this,
                    "io.talvilia.android.fileprovider",
                    photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
        }
    }

    /**
     * Without camera permission this only requests it; onRequestPermissionsResult then opens the
     * camera or calls onCameraPermissionDenied.
     */
    protected final void startCameraCapture() {

        // Camera Permission
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
        else
            openCamera();
    }

    protected abstract void onCameraPermissionDenied();

    /**
     * The name is "JPEG_PRODUCT_" plus a yyyyMMdd_HHmmss timestamp and "_", and createTempFile
     * adds random digits and ".jpg". The shared prefix is what lets clearPhotoCache find these
     * files.
     */
    protected File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.FRANCE).format(new Date());
        String imageFileName = "JPEG_PRODUCT_" + timeStamp + "_";

        // Saves the photo in the cache folder
        File storageDir = getCacheDir();

        // Creates the cache directory when it is missing, before the temp file is made in it.
        if (!storageDir.exists())
            storageDir.mkdir();

        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Keeps the file path for the crop step
        productPhotoPath = image.getAbsolutePath();
        return image;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");

        // A camera result starts the crop. A crop result is handled only for RESULT_OK or
        // CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE; other codes do nothing.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {

            // Stops when the capture path was lost, since there is no file to crop.
            if (productPhotoPath == null)
                return;

            // Starts a crop activity
            startCrop(Uri.fromFile(new File(productPhotoPath)));

        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {

                // The crop result goes to onCropResult, which subclasses may override.
                CropImageView.CropResult result = CropImage.getActivityResult(data);
                onCropResult(result);

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                createRetryDialog().show();
            }
        }
    }

    protected void onCropResult(CropImageView.CropResult result) {
        // By default the cropped image URI goes straight into the checks and the upload.
        processPhoto(result.getUri());
    }

    /**
     * Runs the checks in order: face detection first, text detection only when no face was found,
     * and the upload only when the text is accepted. The image holder and button stay hidden
     * meanwhile; the face and face-error branches show them again.
     */
    protected void processPhoto(Uri productPhotoUri) {
        // First displays progress dialog
        if (showProgressDialog) {
            progressDialog = new LoadingDialog(this, R.string.processing_picture);
            progressDialog.show();
        }

        if (this instanceof PhotoUploadListener)
            ((PhotoUploadListener) PhotoActivity.this).onUploadStarted();
        // Must be stored before runFaceDetection, because both detectors and the upload read this
        // field.
        this.productPhotoUri = productPhotoUri;

        // Then, temporarily hide other components
        if (imageHolder != null)
            imageHolder.setVisibility(View.INVISIBLE);
        if (photoButton != null)
            photoButton.setVisibility(View.INVISIBLE);

        runFaceDetection(new ResultCallback<Boolean>() {
            @Override
            public void onError(Throwable cause) {
                super.onError(cause);
                FirebaseCrashlytics.getInstance().recordException(cause);

                // An ML exception with code 14 counts as "no face", so the photo goes on to text
                // detection. Any other error shows a generic toast, restores the views, dismisses
                // the dialog and ends the flow.
                if ((cause instanceof FirebaseMLException)
                        && ((FirebaseMLException) cause).getCode() == 14) {
                    onSuccess(false);
                } else {
                    Toast.makeText(PhotoActivity.this, R.string.err_generic, Toast.LENGTH_SHORT).show();

                    if (imageHolder != null)
                        imageHolder.setVisibility(View.VISIBLE);
                    if (photoButton != null)
                        photoButton.setVisibility(View.VISIBLE);
                    if (progressDialog != null)
                        progressDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(Boolean result) {

                if (!result) {
                    // the picture is tested against text only if no face was detected

                    runTextDetection(new ResultCallback<Boolean>() {
                        @Override
                        public void onError(Throwable cause) {
                            //if no text is revealed
                            if (cause.getCause().getMessage().contains("TextAnnotation can not be null")) {
                                // no text at all was revealed
                                showNoTextDetectedError();
                                if (Tools.isActivityAlive(PhotoActivity.this))
                                    if (progressDialog != null)
                                        progressDialog.dismiss();
                            } else
                                onSuccess(true);
                        }

                        @Override
                        public void onSuccess(Boolean result) {

                            // True leads to the upload. False means validateDetectedText rejected
                            // the text, so the inconsistency dialog is shown and the progress
                            // dialog is dismissed.
                            if (result)
                                uploadProductPhoto();
                            else {
                                showInconsistencyError();

                                if (Tools.isActivityAlive(PhotoActivity.this))
                                    if (progressDialog != null)
                                        progressDialog.dismiss();
                            }
                        }
                    });
                } else {
                    // a face has been detected

                    if (imageHolder != null)
                        imageHolder.setVisibility(View.VISIBLE);
                    // A face was found: the views are shown again before the selfie dialog, so the
                    // user can retry.
                    if (photoButton != null)
                        photoButton.setVisibility(View.VISIBLE);

                    showSelfieDetectedError();

                    if (Tools.isActivityAlive(PhotoActivity.this))
                        if (progressDialog != null)
                            progressDialog.dismiss();
                }

            }
        });

    }

    /**
     * Each setter returns this for chaining. Call them before onStart, since that is where the
     * click listeners are attached to photoButton and imageHolder.
     */
    public final PhotoActivity setDetectFace(boolean detectFace) {
        this.detectFace = detectFace;
        return this;
    }

    public final PhotoActivity setPhotoButton(View photoButton) {
        this.photoButton = photoButton;
        return this;
    }

    public final PhotoActivity setImageHolder(ImageView imageHolder) {
        this.imageHolder = imageHolder;
        return this;
    }

    public final PhotoActivity setShowTakeNewDialog(boolean showTakeNewDialog) {
        this.showTakeNewDialog = showTakeNewDialog;
        return this;
    }

    public final PhotoActivity setDetectText(boolean detectText) {
        this.detectText = detectText;
        return this;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], @NonNull int[] grantResults) {
        if (requestCode == CAMERA_PERMISSION_REQUEST) {
            // If request is cancelled, result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                PhotoActivity.this.openCamera();
            else
                onCameraPermissionDenied();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the capture file and its path, so a camera result that arrives after the
        // activity was recreated can still be cropped.
        photoFile = (File) savedInstanceState.getSerializable("photoFile");
        if (photoFile != null)
            productPhotoPath = photoFile.getAbsolutePath();
        String productPhotoUri = savedInstanceState.getString("productPhotoUri");
        if (productPhotoUri != null)
            this.productPhotoUri = Uri.parse(productPhotoUri);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!initialized)
            throw new RuntimeException("Photo activity not initialized, please call super.onStart() in your Activity's onStart()");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("photoFile", photoFile);
        // Only the URI's path is saved, and onRestoreInstanceState turns it back into a Uri with
        // Uri.parse.
        outState.putString("productPhotoUri", productPhotoUri == null ? null : productPhotoUri.getPath());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Without a product the activity finishes before any view is wired, and initialized stays
        // false.
        if (getProduct() == null) {
            finish();
            return;
        }

        // Because && binds tighter than ||, the photo's URL is used when the photo exists with a
        // raw URL, or when no path is set; otherwise the path is used. Example: a photo with a raw
        // URL plus a path gives the photo URL, while a photo without a raw URL plus a path gives
        // the path.
        String url = getProduct().getPhoto() != null && getProduct().getPhoto().getRawUrl() != null || getProduct().getPath() == null ? getProduct().getPhoto().getUrl() : getProduct().getPath();
        if (imageHolder != null) {
            Picasso.get().load(url)
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .into(imageHolder);

            imageHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPhotoRequested();
                }
            });
        }

        if (photoButton != null) {
            photoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPhotoRequested();
                }
            });
        }

        // Reached only after the views are wired; onResume throws if this flag was never set.
        this.initialized = true;
    }
}
