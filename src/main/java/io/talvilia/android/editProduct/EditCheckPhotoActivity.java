/*
 * Shows the ingredients photo whose URI comes from the navigation session and asks whether it is
 * usable. For flat packaging, yes fetches a fresh Firebase ID token and calls the cosmetic or food
 * OCR endpoint through Retrofit. applyDetectionResult then sets method and needsReview, stores the
 * ingredients text and pushes the product through EditProductManager. Non-flat packaging skips OCR
 * and pushes with no ingredients list and method "manual". The fields accessToken, detectionRate
 * and ingredientsText carry results between the asynchronous callbacks. When the caller is
 * "Edit4", onStart runs the exit flow, which exited and dialogShown keep from repeating.
 */
package io.talvilia.android.editProduct;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import io.talvilia.android.editProduct.deprecaded.ProductAnalytics;
import io.talvilia.android.Core.DialogHelper;
import io.talvilia.android.network.CosmeticOcrResponse;
import io.talvilia.android.network.FoodOcrResponse;
import io.talvilia.android.Main.UserDisabled;
import io.talvilia.android.Model.CosmeticProduct;
import io.talvilia.android.Model.FoodProduct;
import io.talvilia.android.Model.Product;
import io.talvilia.android.R;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.ImageClickListener;
import io.talvilia.android.Tools.LoadingDialog;
import io.talvilia.android.Tools.SessionManager;
import io.talvilia.android.Tools.Tools;
import io.talvilia.android.editProduct.deprecaded.EditProductManager;
import io.talvilia.android.api.ProductApi;

import java.io.File;

public class EditCheckPhotoActivity extends AppCompatActivity {

    /**
     * onCreate applies custom settings to this shared instance.
     */
    private final FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    /**
     * Captured once, when the activity is constructed. uploadPhoto shows the error dialog when it is null.
     */
    private final FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
    /**
     * Created in setupViews. Every error path dismisses it, so setupViews must have run before any
     * OCR request.
     */
    private LoadingDialog progressDialog;
    private Product product;
    private Uri photoUri = null;
    private String photoUriText = null;
    private String caller;
    private Boolean isFlat;
    private EditProductManager ingredientSaver;
    /**
     * Token from the latest successful getIdToken call. It is sent with the OCR request.
     */
    private String accessToken;
    /**
     * Holds only 100 or 0, derived from the service's reliability flag. applyDetectionResult
     * compares it against 90.
     */
    private int detectionRate;
    private String ingredientsText;
    /**
     * Set once the exit dialog has been shown, so a second exit request goes straight back instead
     * of showing it again.
     */
    private boolean dialogShown = false;
    /**
     * Set when the screen has exited, so onStart does not run the exit flow again.
     */
    private Boolean exited = false;

    /**
     * Lifecycle
     */

    // / Lifecycle

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The photo URI is not saved here, because onCreate reads it from the session each time.
        outState.putSerializable("product", product);
        outState.putString("ARG_CALLER", caller);
        outState.putBoolean("ARGS_TYPE_IS_FLAT", isFlat);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        product = (Product) savedInstanceState.getSerializable("product");
        caller = savedInstanceState.getString("ARG_CALLER");
        isFlat = savedInstanceState.getBoolean("ARGS_TYPE_IS_FLAT");
        // The old saver is cancelled so that only the one built from the restored product remains.
        if (ingredientSaver != null)
            ingredientSaver.cancel();
        ingredientSaver = new EditProductManager(product, caller);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_cosmetic_6_check_photo);
        Tools.logDebug("EditCheckPhotoActivity", "OnCreate");

        // 1. Get Data
        product = NavigationManager.getInstance().getProduct();
        // The parsed Uri is used by setupViews, which loads the image from its file path.
        photoUriText = NavigationManager.getInstance().getString("ARG_PHOTO_URI");
        photoUri = Uri.parse(photoUriText);
        caller = NavigationManager.getInstance().getString("ARG_CALLER");
        // Defaults to true, so yes runs OCR unless an earlier screen stored false.
        isFlat = NavigationManager.getInstance().getBoolean("ARGS_TYPE_IS_FLAT", true);

        // 2. Tracking
        new ProductAnalytics(product).logEvent(ProductAnalytics.Event.ProductCheckIngredientPicture, this);

        // 3. Init Firestore
        try {
            // Firestore rejects new settings once the instance has been used, so any exception is
            // ignored and the existing settings stay in place.
            firestore.setFirestoreSettings(Tools.createFirestoreSettings());
        } catch (Exception e) {
        }

        // 4. Build Views
        setupToolbar();
        setupViews();

        // 5. Init the EditProductManager that saves the ingredients
        ingredientSaver = new EditProductManager(product, caller);

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Reads the caller from the session rather than the field. While not exited, each return
        // to the foreground with caller "Edit4" rebuilds the views and asks to exit.
        if ("Edit4".equals(NavigationManager.getInstance().getString("ARG_CALLER")) && !exited) {
            // Views are rebuilt first so the progress dialog and listeners exist before the exit
            // flow runs.
            setupViews();
            onExitRequested();
        }
    }

    // / Create Views

    public void setupToolbar() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Cosmetics always get the composition title; other products are titled by caller, "add"
        // or "complete", with the edit title as fallback.
        if (product instanceof CosmeticProduct) {
            toolbar.setTitle(R.string.toolbar_edit_product_cosmetic_composition);
        } else if (caller != null && caller.equals("add")) {
            toolbar.setTitle(R.string.toolbar_add_product);
        } else if (caller != null && caller.equals("complete")) {
            toolbar.setTitle(R.string.toolbar_complete_product);
        } else {
            toolbar.setTitle(R.string.toolbar_edit_product);
        }
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this::onToolbarBackClicked);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void onToolbarBackClicked(View view) {
        onBackPressed();
    }

    private void setupViews() {
        if (product instanceof FoodProduct)
            ((TextView) findViewById(R.id.title)).setText(R.string.edit_product_food_composition_check_title);
        // A new loading dialog is created on every call, replacing the one the error paths
        // dismiss.
        progressDialog = new LoadingDialog(this, R.string.sending_picture);

        findViewById(R.id.no_button).setOnClickListener(this::onNoClicked);
        findViewById(R.id.yes_button).setOnClickListener(this::onYesClicked);
        ImageView imageView = (ImageView) findViewById(R.id.photo);
        // The image is loaded only when the URI has a path, read as a local File. The click
        // listener receives the full URI string.
        if (photoUri != null && photoUri.getPath() != null) {
            Picasso.get().load(new File(photoUri.getPath())).into(imageView);
            imageView.setOnClickListener(new ImageClickListener(this, imageView, photoUri.toString(), null));
        }
    }


    /**
     * Field updates
     */

    // / Field updates

    private void onNoClicked(View view) {
        onBackPressed();
    }

    private void onYesClicked(View view) {
        // Shown before either branch; the OCR error paths dismiss it.
        progressDialog.show();
        if (isFlat)
            uploadPhoto();
        else {
            NavigationManager.getInstance().putString("method", "manual");
            // Clearing the list means the push sends no ingredients for non-flat packaging.
            product.setIngredientsList(null);
            ingredientSaver.pushToBackend(this, EditThankYouActivity.openWhenSaved(this, EditThankYouActivity.class), null, null);
        }
    }


    /**
     * Results
     */

    // / Results

    @Override
    protected void onStop() {
        // Cancelling here stops a push or OCR follow-up from continuing after the screen is
        // hidden.
        super.onStop();
        if (ingredientSaver != null)
            ingredientSaver.cancel();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    // / Extract ingredients from picture

    public void uploadPhoto() {
        // The base URL comes from the talvilia.url.ocr system property when it is set. Retrofit
        // requires the base URL to end with "/".
        String microservicesUrl = System.getProperty("talvilia.url.ocr", "https://ocr.example/ALJPAW5/api/");
        // The Gson instance parses dates in the OCR responses in this ISO-like pattern with a
        // numeric zone offset.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(microservicesUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // Without a signed-in user no token can be fetched, so the OCR error dialog is shown
        // instead.
        if (firebaseUser == null) {
            showOcrError();
            return;
        }

        // Get an auth token
        firebaseUser.getIdToken(true)
                .addOnSuccessListener(new OnSuccessListener<GetTokenResult>() {
                    @Override
                    public void onSuccess(GetTokenResult result) {
                        // Stored before either request is built, because both handlers read the
                        // field.
                        accessToken = result.getToken();
                        ProductApi productApi = retrofit.create(ProductApi.class);
                        // Any product that is not cosmetic goes to the food endpoint.
                        if (product instanceof CosmeticProduct)
                            handleIngredientsResponse(productApi);
                        else
                            handleFoodResponse(productApi);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // Falls back to toString when the exception has no message, so the text is
                        // never null.
                        String text = e.getMessage() != null ? e.getMessage() : e.toString();
                        // A message containing "disabled" counts as a disabled account.
                        if (text.indexOf("disabled") >= 0) {
                            // A disabled account dismisses the progress dialog, opens UserDisabled
                            // and finishes this screen.
                            progressDialog.dismiss();
                            NavigationManager.getInstance().startActivity(EditCheckPhotoActivity.this, UserDisabled.class);
                            EditCheckPhotoActivity.this.finish();
                        } else {
                            progressDialog.dismiss();
                            // Any other token failure is shown through the saver's push-error
                            // dialog with the failure text.
                            ingredientSaver.showPushError(EditCheckPhotoActivity.this, text);
                        }
                    }
                });

    }

    public void handleIngredientsResponse(ProductApi productApi) {
        // The request is keyed by the product EAN and the ingredients photo token, and authorized
        // with the fetched ID token.
        productApi.detectCosmeticIngredients(product.getEan(), product.getPhotoIngredientsListToken(), accessToken).enqueue(new Callback<CosmeticOcrResponse>() {
            @Override
            public void onResponse(Call<CosmeticOcrResponse> call, Response<CosmeticOcrResponse> res) {
                // Both a non-2xx status and an empty body lead to the same OCR error.
                if (!res.isSuccessful()) {
                    showOcrError();
                    return;
                } else if (res.body() == null) {
                    showOcrError();
                    return;
                }

                // The service answers only whether the rate was reliable: counted as 100, else 0.
                detectionRate = Boolean.TRUE.equals(res.body().getDetectionRateReliable()) ? 100 : 0;
                // The text is checked for length only later, in applyDetectionResult.
                ingredientsText = res.body().getText();

                applyDetectionResult();

            }

            @Override
            public void onFailure(Call<CosmeticOcrResponse> call, Throwable t) {
                showOcrError();
            }
        });
    }

    public void handleFoodResponse(ProductApi productApi) {
        productApi.detectFoodIngredients(product.getEan(), product.getPhotoIngredientsListToken(), accessToken).enqueue(new Callback<FoodOcrResponse>() {
            @Override
            public void onResponse(Call<FoodOcrResponse> call, Response<FoodOcrResponse> res) {
                if (!res.isSuccessful()) {
                    showOcrError();
                    return;
                } else if (res.body() == null) {
                    showOcrError();
                    return;
                }

                // The food response's reliability flag maps to 100 or 0, like the cosmetic one.
                detectionRate = res.body().isDetectionRateReliable() ? 100 : 0;
                ingredientsText = res.body().getText();
                // Continues at once when the result is reliable or there are no warnings. An
                // unreliable result with warnings opens the warnings dialog, where positive
                // applies the result (rate 0, so manual and needs review) and negative asks to
                // exit.
                if (res.body().isDetectionRateReliable() || DialogHelper.isEmpty(res.body().getWarnings())) {
                    // success
                    applyDetectionResult();
                    return;
                }

                AlertDialog.Builder b = DialogHelper.buildWarningsDialog(EditCheckPhotoActivity.this, res.body().getWarnings(), new DialogHelper.DialogListener() {

                    @Override
                    protected void onPositive() {
                        applyDetectionResult();
                    }

                    @Override
                    protected void onNegative() {
                        onExitRequested();
                    }
                });
                // A null builder is treated as nothing to show, and the result is applied
                // directly.
                if (b == null) {
                    // success
                    applyDetectionResult();
                    return;
                }
                b.show();

            }

            @Override
            public void onFailure(Call<FoodOcrResponse> call, Throwable t) {
                showOcrError();
            }
        });
    }

    private void applyDetectionResult() {
        // Reliability from the detection rate
        Log.d("EditCheckPhotoActivity", "detectionRate: " + detectionRate);
        // The rate is always 0 or 100, so a reliable result gives method "auto" without review,
        // and anything else gives "manual" with needsReview set.
        if (detectionRate > 90) {
            NavigationManager.getInstance().putString("method", "auto");
            product.setNeedsReview(false);
        } else {
            NavigationManager.getInstance().putString("method", "manual");
            product.setNeedsReview(true);
        }
        // ingredients
        Log.d("EditCheckPhotoActivity", "ingredients: " + ingredientsText);
        // Text of two characters or fewer, such as "ab", counts as a failed OCR. The method and
        // review flag have already been set by then.
        if (ingredientsText == null || ingredientsText.length() <= 2) {
            showOcrError();
            return;
        }
        product.setIngredientsList(ingredientsText);
        // The detected text replaces the ingredients list before the push.
        ingredientSaver.pushToBackend(this, EditThankYouActivity.openWhenSaved(this, EditThankYouActivity.class), null, null);
    }

    private void showOcrError() {
        progressDialog.dismiss();
        // The error dialog is tagged "OCRFail".
        ingredientSaver.buildUnknownErrorDialog(this, "OCRFail").show();
    }

    protected void onExitRequested() {
        // Goes straight back when no exit dialog is wanted or one was already shown on this
        // screen.
        if (!DialogHelper.shouldShowExitDialog(this) || dialogShown) {
            onBackPressed();
            exited = true;
            return;
        }
        AlertDialog.Builder alertDialog = DialogHelper.buildExitDialog(this, new DialogHelper.DialogListener() {
            @Override
            protected void onPositive() {
                onBackPressed();
                exited = true;
                // Recording that the dialog was seen is the input shouldShowExitDialog can check
                // on later screens.
                SessionManager.setExitDialogSeen(EditCheckPhotoActivity.this, true);
            }
        });
        // A null builder falls back to leaving immediately.
        if (alertDialog == null) {
            onBackPressed();
            exited = true;
        } else {
            // Marked before showing, so a later exit request skips the dialog even if this one is
            // dismissed.
            dialogShown = true;
            alertDialog.show();
        }
    }

}
