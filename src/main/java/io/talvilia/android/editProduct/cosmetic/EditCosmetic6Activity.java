package io.talvilia.android.editProduct.cosmetic;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.e.b.u;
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
import io.talvilia.android.api.OcrService;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Shows the captured photo. "Yes" either saves directly or, for the flat type, runs OCR first and
 * then saves.
 */
public class EditCosmetic6Activity extends AppCompatActivity {

    private Product product;
    private String caller;
    private Boolean flatType;

    private String idToken;
    private final FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    private ProductSaver validationHelper;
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
        // The old helper is released before it is replaced, so only one is held at a time.
        // Restored values replace the helper built in onCreate.
        if (validationHelper!=null) validationHelper.release();
        validationHelper = new ProductSaver(product, caller);
        super.onRestoreInstanceState(savedInstanceState);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_cosmetic_6_check_photo);
        Tools.logDebug("EditCosmetic6", "OnCreate");
        product = (Product) NavigationManager.getInstance().getProduct();
        photoUri = Uri.parse(NavigationManager.getInstance().getString("ARG_PHOTO_URI"));
        caller = NavigationManager.getInstance().getString("ARG_CALLER");
        // Defaults to the OCR path when the key is absent. Step 5 always passes false.
        flatType = NavigationManager.getInstance().getBoolean("ARGS_TYPE_IS_FLAT", true);

        try {
            firestore.a(Tools.getFirestoreSettings());
        } catch(Exception ignored) { }

        initToolbar();
        validationHelper = new ProductSaver(product, caller);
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

    private void initPhotoViews() {
        progressDialog = new LoadingDialog(this, R.string.sending_picture);
        findViewById(R.id.no_button).setOnClickListener(this::onNoClick);
        findViewById(R.id.yes_button).setOnClickListener(this::onYesClick);
        ImageView photo = findViewById(R.id.photo);
        // The image and its click handler are set only when the URI yields a file path.
        if (photoUri!=null&&photoUri.getPath() != null) {
            u.a(this)
                    .a(new File(photoUri.getPath()))
                    .a(photo);
            photo.setOnClickListener(Tools.photoClickListener(this, photoUri));
        }
    }

    private void onNoClick(View v) {
        onBackPressed();
    }

    private void onYesClick(View v) {
        progressDialog.showLoading();
        if (this.flatType) uploadAndRecognize();
        else {
            validationHelper.setMethod("manual");
            // The OCR text is cleared so a manual save carries no earlier recognised text.
            product.setOcrText(null);
            validationHelper.save(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (validationHelper!=null) validationHelper.release();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public void uploadAndRecognize() {
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        final OcrService ocrService = new Retrofit.Builder()
                .baseUrl("https://ocr.example/YOUR_API_ID/api/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(OcrService.class);
        if (currentUser==null) return;
        // Passing true forces a fresh ID token, which authenticates the OCR call.
        currentUser.getIdToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {

            @Override
            public void onComplete(Task<GetTokenResult> task) {
                if (task.b()) {
                    idToken = task.getResult().a();
                    // The request sends the product's image URL and barcode. The local photo is
                    // only displayed on this screen.
                    ocrService
                            .recognizeText(product.getImageUrl(), product.getBarcode(), idToken)
                            .enqueue(new Callback<OcrResponse>() {
                                @Override
                                public void onResponse(Call<OcrResponse> call, Response<OcrResponse> response) {
                                    if (response.isSuccessful()) {
                                        if (response.body()!=null) {
                                            int confidence = response.body().getConfidence();

                                            Tools.logDebug("EditCosmetic6", "confidence: "+confidence);

                                            // Confidence strictly above 90 saves as "auto" with no
                                            // review. For example, 91 is auto, while 90 is manual
                                            // and flagged for review.
                                            if (confidence>90) {
                                                validationHelper.setMethod("auto");
                                                product.setNeedsReview(false);
                                            } else {
                                                validationHelper.setMethod("manual");
                                                product.setNeedsReview(true);
                                            }

                                            String text = response.body().getText();
                                            product.setOcrText(text);
                                            trackMethod(text);
                                            validationHelper.save(EditCosmetic6Activity.this);
                                        } else showOcrError();
                                    } else showOcrError();
                                }

                                @Override
                                public void onFailure(Call<OcrResponse> call, Throwable t) {
                                    showOcrError();
                                }
                            });
                } else {
                    if (task.getException()==null) return;
                    String error = task.getException().getMessage();
                    // The message counts as a disabled account only when "disabled" appears after
                    // its first character. Any other message is shown through the error dialog.
                    if (error.indexOf("disabled")>0) {
                        progressDialog.hideLoading();
                        NavigationManager.getInstance().startActivity(EditCosmetic6Activity.this, UserDisabled.class);
                        finish();
                    } else validationHelper.showError(EditCosmetic6Activity.this, error);
                }
            }
        });
    }

    private void showOcrError() {
        // The loading dialog is hidden before the error dialog appears.
        progressDialog.hideLoading();
        validationHelper.createErrorDialog((Context) this, "OCRFail").show();
    }

    public static void trackMethod(String method) { }
}
