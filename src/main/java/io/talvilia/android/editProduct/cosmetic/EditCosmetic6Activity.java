/*
 * Shows the combined photo for confirmation and then saves the product through EditProductManager.
 * When flatType is true (the default if the extra is missing), Yes gets a fresh Firebase ID token
 * and calls the OCR service with the product's EAN and photo token. It then stores the returned
 * text and review flag before pushing. Otherwise the ingredients are cleared and the product is
 * pushed directly. Both paths store "method" in NavigationManager, which EditCosmetic7Activity
 * reads after the save opens it.
 */
package io.talvilia.android.editProduct.cosmetic;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.talvilia.android.Main.UserDisabled;
import io.talvilia.android.Model.Product;
import io.talvilia.android.R;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.LoadingDialog;
import io.talvilia.android.Tools.Tools;
import io.talvilia.android.api.ProductApi;
import io.talvilia.android.network.CosmeticOcrResponse;
import io.talvilia.android.Tools.ImageClickListener;
import io.talvilia.android.editProduct.EditThankYouActivity;
import io.talvilia.android.editProduct.deprecaded.EditProductManager;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class EditCosmetic6Activity extends AppCompatActivity {

    private Product product;
    private String caller;
    /**
     * From ARGS_TYPE_IS_FLAT; chooses between the OCR path and the direct push in onYesClick.
     */
    private Boolean flatType;

    /**
     * Latest Firebase ID token, fetched fresh in uploadAndRecognize and sent with the OCR request.
     */
    private String idToken;
    private final FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    /**
     * Built from product and caller; rebuilt whenever the product is replaced on restore, and
     * cancelled in onStop.
     */
    private EditProductManager validationHelper;
    /**
     * Read when the activity is constructed; when null, uploadAndRecognize sends no request.
     */
    private final FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();

    private LoadingDialog progressDialog;
    private Uri photoUri = null;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("product", product);
        outState.putString("ARG_CALLER", caller);
        outState.putBoolean("ARGS_TYPE_IS_FLAT", flatType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        product = (Product) savedInstanceState.getSerializable("product");
        caller = savedInstanceState.getString("ARG_CALLER");
        flatType = savedInstanceState.getBoolean("ARGS_TYPE_IS_FLAT");
        // onCreate already built a helper for the product from NavigationManager; it is cancelled
        // and replaced so pushes use the restored product.
        if (validationHelper!=null) validationHelper.cancel();
        validationHelper = new EditProductManager(product, caller);
        super.onRestoreInstanceState(savedInstanceState);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_cosmetic_6_check_photo);
        Tools.logDebug("EditCosmetic6", "OnCreate");
        product = NavigationManager.getInstance().getProduct();
        // Step 5 passes a plain file path, so the Uri built here returns that path from getPath.
        photoUri = Uri.parse(NavigationManager.getInstance().getString("ARG_PHOTO_URI"));
        caller = NavigationManager.getInstance().getString("ARG_CALLER");
        flatType = NavigationManager.getInstance().getBoolean("ARGS_TYPE_IS_FLAT", true);

        // Firestore rejects new settings once the instance is in use, so that failure is ignored.
        try {
            firestore.setFirestoreSettings(Tools.createFirestoreSettings());
        } catch(Exception ignored) { }

        initToolbar();
        validationHelper = new EditProductManager(product, caller);
        initPhotoViews();
    }

    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar!=null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24);
            actionBar.setDisplayHomeAsUpEnabled(true); //Show back button
        }
    }

    private void onNavigationClick(View v) {
        onBackPressed();
    }

    /**
     * The progress dialog is created here and shown by onYesClick. The photo loads from the file
     * path, and tapping it opens ImageClickListener.
     */
    private void initPhotoViews() {
        progressDialog = new LoadingDialog(this, R.string.sending_picture);
        findViewById(R.id.no_button).setOnClickListener(this::onNoClick);
        findViewById(R.id.yes_button).setOnClickListener(this::onYesClick);
        ImageView photo = findViewById(R.id.photo);
        if (photoUri!=null&&photoUri.getPath() != null) {
            Picasso.get()
                    .load(new File(photoUri.getPath()))
                    .into(photo);
            photo.setOnClickListener(new ImageClickListener(this, photo, photoUri.toString(), null));
        }
    }

    private void onNoClick(View v) {
        onBackPressed();
    }

    /**
     * The dialog stays up until the push or an error handler closes it.
     */
    private void onYesClick(View v) {
        progressDialog.show();
        if (this.flatType) uploadAndRecognize();
        else {
            NavigationManager.getInstance().putString("method", "manual");
            // The manual path sends no ingredient text.
            product.setIngredientsList(null);
            validationHelper.pushToBackend(this, EditThankYouActivity.openWhenSaved(this, EditCosmetic7Activity.class), null, null);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (validationHelper!=null) validationHelper.cancel();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Builds a Retrofit client for each call; its base URL comes from the talvilia.url.ocr system
     * property, falling back to a fixed default.
     */
    public void uploadAndRecognize() {
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        final ProductApi ocrService = new Retrofit.Builder()
                .baseUrl(System.getProperty("talvilia.url.ocr", "https://ocr.example/YOUR_API_ID/api/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(ProductApi.class);
        if (currentUser==null) return;
        // Passing true forces a token refresh instead of reusing a cached one.
        currentUser.getIdToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {

            @Override
            public void onComplete(Task<GetTokenResult> task) {
                if (task.isSuccessful()) {
                    idToken = task.getResult().getToken();
                    ocrService
                            .detectCosmeticIngredients(product.getEan(), product.getPhotoIngredientsListToken(), idToken)
                            .enqueue(new Callback<CosmeticOcrResponse>() {
                                @Override
                                public void onResponse(Call<CosmeticOcrResponse> call, Response<CosmeticOcrResponse> response) {
                                    if (response.isSuccessful()) {
                                        if (response.body()!=null) {
                                            // The service answers only whether the rate was reliable: counted as 100, else 0.
                                            int confidence = Boolean.TRUE.equals(response.body().getDetectionRateReliable()) ? 100 : 0;

                                            Tools.logDebug("EditCosmetic6", "confidence: "+confidence);

                                            // Confidence is only ever 100 or 0, so a reliable rate
                                            // means method auto with no review, and anything else
                                            // means manual with review.
                                            if (confidence>90) {
                                                NavigationManager.getInstance().putString("method", "auto");
                                                product.setNeedsReview(false);
                                            } else {
                                                NavigationManager.getInstance().putString("method", "manual");
                                                product.setNeedsReview(true);
                                            }

                                            String text = response.body().getText();
                                            product.setIngredientsList(text);
                                            trackMethod(text);
                                            // The save opens EditCosmetic7Activity, which reads
                                            // the method stored above.
                                            validationHelper.pushToBackend(EditCosmetic6Activity.this, EditThankYouActivity.openWhenSaved(EditCosmetic6Activity.this, EditCosmetic7Activity.class), null, null);
                                        } else showOcrError();
                                    } else showOcrError();
                                }

                                @Override
                                public void onFailure(Call<CosmeticOcrResponse> call, Throwable t) {
                                    showOcrError();
                                }
                            });
                } else {
                    if (task.getException()==null) return;
                    String error = task.getException().getMessage();
                    // A message containing "disabled" counts as a disabled account. Any other
                    // message is shown through the error dialog.
                    if (error.indexOf("disabled")>=0) {
                        progressDialog.dismiss();
                        NavigationManager.getInstance().startActivity(EditCosmetic6Activity.this, UserDisabled.class);
                        finish();
                    } else validationHelper.showPushError(EditCosmetic6Activity.this, error);
                }
            }
        });
    }

    /**
     * Closes the progress dialog before showing the generic error dialog tagged OCRFail.
     */
    private void showOcrError() {
        progressDialog.dismiss();
        validationHelper.buildUnknownErrorDialog((Context) this, "OCRFail").show();
    }

    public static void trackMethod(String method) { }
}
