/*
 * Runs the ingredients-photo step of food product editing, taking a photo of the ingredient list
 * and turning it into text. It reads the product and the caller tag from NavigationManager, builds
 * a Retrofit ProductApi, and hands photo capture and upload to the PhotoEditActivity base class.
 * When onUploadFailed fires and the product already holds a photo token, uploadWithToken asks the
 * backend to read the photo, using a fresh Firebase ID token. The recognised text is stored as the
 * product's ingredient list and the flow moves on to EditFood4Activity. Every failure goes through
 * handleError, which either moves on flagged "OCRFail" or offers a retry. The progress, handler,
 * ocrCompleted and dialogShowing fields are shared between these callbacks.
 */
package io.talvilia.android.editProduct.food;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import at.grabner.circleprogress.CircleProgressView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.talvilia.android.Core.DialogHelper;
import io.talvilia.android.Model.Product;
import io.talvilia.android.Tools.StringUtils;
import io.talvilia.android.editProduct.deprecaded.PhotoActivity;
import io.talvilia.android.network.FoodOcrResponse;
import io.talvilia.android.editProduct.PhotoEditActivity;
import io.talvilia.android.R;
import io.talvilia.android.Tools.Tools;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.SessionManager;
import io.talvilia.android.api.ProductApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The PhotoUploadListener callbacks (onUploadStarted, onUploadProgress, onUploadFailed) drive the
 * loading screen and its progress ring.
 */
public class EditFood3Activity extends PhotoEditActivity implements PhotoActivity.PhotoUploadListener {

    private ImageView photoButton;
    private Toolbar toolbar;
    /**
     * Cast from whatever NavigationManager holds. When it is null, initViews stops before looking
     * up any view.
     */
    private io.talvilia.android.Model.FoodProduct product;
    private View formLayout, loadingLayout;

    /**
     * Only the value "add" changes anything here: it picks the add-product toolbar title instead
     * of the edit title.
     */
    private String caller = "";
    /**
     * Set to true once the camera path has run through onPhotoRequested, so onStart does not open
     * the camera again each time the activity restarts.
     */
    private Boolean ocrCompleted = false;
    private CircleProgressView progressView;
    private TextView messageText;
    private Handler handler;
    private ProductApi api;

    /**
     * Percentage shown on the ring. progressRunnable, onUploadFailed and the OCR response all
     * change it.
     */
    private float progress = 0.0f;
    // Slowly advances the progress indicator while waiting for the server
    private Runnable progressRunnable = new Runnable() {

        @Override
        public void run() {
            // Stops at 90 so that only the response can fill the ring. From the 80 set on failure,
            // one step every 200 ms reaches 90 in 10 steps, about 2 seconds.
            if (progress < 90) {
                progress = progress + 1;
                progressView.setValueAnimated(progress);
                handler.postDelayed(this, 200);
            }
        }
    } ;
    /**
     * Guards against a second exit dialog opening on top of one already showing.
     */
    private boolean dialogShowing = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_food_3);


        Tools.logDebug("EditFood3", "OnCreate");
        product = (io.talvilia.android.Model.FoodProduct) NavigationManager.getInstance().getProduct();

        caller = NavigationManager.getInstance().getString("ARG_CALLER");

        setupToolbar();
        initViews();

        // Gson parses dates in this ISO-like pattern with a numeric zone offset.
        Gson _gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://backend.example/ALJPAW5/api/")
                .addConverterFactory(GsonConverterFactory.create(_gson))
                .build();

        // The only user of this client is uploadWithToken.
        api = retrofit.create(ProductApi.class);
    }



    public void setupToolbar() {
        // Set a Toolbar to replace the ActionBar.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);



        toolbar.setNavigationOnClickListener(v -> onNavigationClicked(v));

        // Now get the support ActionBar from this Toolbar.
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24);
            ab.setDisplayHomeAsUpEnabled(true);

        }
    }

    private void onNavigationClicked(View view) {
        onBackPressed();
    }

    public void initViews() {

        // The null check keeps a missing caller from throwing here, and a missing caller gets the
        // edit title.
        if (caller != null && caller.equals("add"))
            toolbar.setTitle(R.string.toolbar_add_product);
        else
            toolbar.setTitle(R.string.toolbar_edit_product);

        // Returning here leaves the layouts, progress view, message text and photo button unset.
        if (product == null)
            return;

        formLayout = findViewById(R.id.edit_food_3_1);
        loadingLayout = findViewById(R.id.edit_food_3_2);
        progressView = (CircleProgressView) findViewById(R.id.reload);
        messageText = (TextView) findViewById(R.id.textView5);

        formLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);

        photoButton = (ImageView) findViewById(R.id.photo_ingredients_button);
        setPhotoButton(photoButton);
        setShowTakeNewDialog(false);
        setDetectFace(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reads ARG_CALLER again rather than using the caller field. Coming back from step 4
        // before the camera has been launched re-runs view setup and opens the camera at once.
        if ("Edit4".equals(NavigationManager.getInstance().getString("ARG_CALLER")) && !ocrCompleted ) {
            initViews();
            onPhotoRequested();
        }
    }

    @Override
    protected void onPhotoRequested() {
        // The exit dialog appears only when DialogHelper asks for it and none is open. Its
        // positive button launches the camera and records that the dialog was seen. If the builder
        // comes back null, the code falls through to the direct launch below.
        if (DialogHelper.shouldShowExitDialog(this) && !dialogShowing) {
            AlertDialog.Builder dialog = DialogHelper.buildExitDialog(this, new DialogHelper.DialogListener() {
                @Override
                protected void onPositive() {
                    EditFood3Activity.super.onPhotoRequested();
                    ocrCompleted = true;
                    SessionManager.setExitDialogSeen(EditFood3Activity.this, true);
                }
            });
            if (dialog != null) {
                dialogShowing = true;
                // The flag is cleared on any dismissal, so the next photo request can show the
                // dialog again.
                dialog.setOnDismissListener(d -> dialogShowing = false);
                dialog.show();
                return;
            }
        }
        super.onPhotoRequested();
        ocrCompleted = true;

    }

    @Override
    protected void processPhoto(Uri uri) {
        super.processPhoto(uri);
        // Switches to the loading screen as soon as a photo is handed over for processing.
        formLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);

    }


    @Override
    public void onBackPressed() {
        // Going back returns to EditFood2Activity and carries the product with its current edits.
        NavigationManager.getInstance().withProduct(product).returnToPrevious(this, EditFood2Activity.class);
    }

    @Override
    protected Product getProduct() {
        return product;
    }

    @Override
    protected ProductPhotoExtension getPhotoExtension() {
        return ProductPhotoExtension.ingredients;
    }

    /**
     * This step keeps no state of its own to reset.
     */
    @Override
    protected void onStepReset() {}

    @Override
    public void onUploadProgress(float progress) {
        // Updates at or below 10 are ignored. The factor 0.8 fits the upload into 0–80, leaving
        // the rest for recognition; for example, 50 animates to 40 over 1000 ms.
        if (progress > 10 ) {
            progressView.setValueAnimated(progress * 0.8f, 1000);

        }

    }

    @Override
    public void onUploadStarted() {
        formLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        progressView.spin();
        showRandomMessage();
    }

    @Override
    public void onUploadFailed(Exception e) {


        messageText.setText(R.string.saving_food_product_funny_way);


        // Starts at 80, where a full upload would have left the ring.
        progress = 80;
        progressView.setValueAnimated(progress);

        // With a token, the ring creeps forward after 500 ms while the backend reads the photo.
        // Without one, only a network error message is shown and the loading screen stays.
        if (!StringUtils.isNullOrEmpty(product.getPhotoIngredientsListToken())) {
            handler = new Handler();
            handler.postDelayed(progressRunnable, 500);
            uploadWithToken();
        }
        else {
            messageText.setText(R.string.err_network_error);
        }

    }

    public void uploadWithToken() {

        FirebaseUser signedInUser = FirebaseAuth.getInstance().getCurrentUser();
        // Without a signed-in user, no token can be sent, so the usual error path runs.
        if (signedInUser == null) {
            handleError();
            return;
        }
        // Passing true forces a refreshed ID token, which is then sent as the third argument of
        // detectFoodIngredients.
        signedInUser.getIdToken(true).addOnSuccessListener(new OnSuccessListener<GetTokenResult>() {
            @Override
            public void onSuccess(GetTokenResult result) {
                onUserReady(result);
            }
            public void onUserReady(@NonNull GetTokenResult user) {
                String uuid = user.getToken();

                Call<FoodOcrResponse> call = api.detectFoodIngredients(product.getEan(), product.getPhotoIngredientsListToken(), uuid);
                call.enqueue(new Callback<FoodOcrResponse>() {
                    @Override
                    public void onResponse(Call<FoodOcrResponse> call, final Response<FoodOcrResponse> response) {

                        // handler is only created in onUploadFailed. When it exists, the creeping
                        // stops and the ring jumps to 100 whatever the outcome.
                        if (handler != null){
                            handler.removeCallbacks(progressRunnable);
                            progress = 100;
                            progressView.setValueAnimated(progress);
                        }

                        // An HTTP error status and an empty body are both handled like a network
                        // failure.
                        if(!response.isSuccessful()) {

                            handleError();
                            return;
                        }
                        if (response.body() == null) {
                            handleError();
                            return;
                        }

                        // The warnings dialog is used only when detection is unreliable and
                        // warnings exist. Its negative button retakes the photo. If the builder
                        // returns null, the response is handled as if it had no warnings.
                        if (!response.body().isDetectionRateReliable() && !DialogHelper.isEmpty(response.body().getWarnings())) {
                            AlertDialog.Builder dialog = DialogHelper.buildWarningsDialog(EditFood3Activity.this, response.body().getWarnings(), new DialogHelper.DialogListener(){

                                @Override
                                protected void onNegative() {
                                    onPhotoRequested();
                                }
                                @Override
                                protected void onPositive() {
                                    // Continue keeps the recognised text, as without warnings.
                                    String ingredientsText = response.body().getText();
                                    if (ingredientsText == null || ingredientsText.length() <= 2) {
                                        handleError();
                                        return;
                                    }
                                    product.setIngredientsList(ingredientsText);
                                    navigateWithError("");
                                }
                            });
                            if (dialog != null) {
                                dialog.show();
                                return;
                            }
                        }

                        String ingredientsText = response.body().getText();

                        // A text of two characters or fewer counts as missing.
                        if (ingredientsText == null || ingredientsText.length() <= 2) {
                            handleError();
                            return;
                        }

                        // A successful read is passed on with an empty ERROR string; for example,
                        // "abc" is accepted but "ab" goes to handleError.
                        product.setIngredientsList(ingredientsText);
                        navigateWithError("");
                    }

                    @Override
                    public void onFailure(Call<FoodOcrResponse> call, Throwable t) {
                        // Transport failures, such as no connection, take the same error path.
                        handleError();
                    }
                });



            }

        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                handleError();
            }
        });

    }

    private AlertDialog buildRetryDialog() {
        // The retry button reopens the camera. Manual entry moves on to step 4 flagged "OCRFail",
        // and the ingredient list stays as it was.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.err_ingredient_list_reading_fail)
                .setMessage(R.string.err_ingredient_list_reading_fail_msg)
                .setPositiveButton(R.string._retry, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cleared so the camera path runs as a fresh attempt. onPhotoRequested sets it
                        // again once the camera is launched.
                        ocrCompleted = false;
                        onPhotoRequested();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string._manual_entry, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        navigateWithError("OCRFail");
                        dialog.dismiss();
                    }
                });
        return builder.create();
    }

    public void showRandomMessage() {

        List<String> messages = new ArrayList<String>();
        messages.add( getString(R.string.processing_picture_funny_way_1) );
        messages.add( getString(R.string.processing_picture_funny_way_2) );
        messages.add( getString(R.string.processing_picture_funny_way_3) );

        Random rand = new Random();
        // Picks one of the three messages with equal chance.
        String message = messages.get( rand.nextInt(messages.size()) );

        // The view is looked up again here rather than relying on initViews having set the field.
        messageText = (TextView) findViewById(R.id.textView5);
        messageText.setText(message);

    }

    private void handleError() {
        // A product that already has an ingredient list moves on with that list, flagged
        // "OCRFail". Only when the list is empty is the user asked to retry.
        if (!StringUtils.isNullOrEmpty(product.getIngredientsList())) {
            navigateWithError("OCRFail");
        }
        else {
            buildRetryDialog().show();
        }
    }

    public void navigateWithError(String error) {
        // The product and the ERROR flag travel to EditFood4Activity, and finish then closes this
        // step.
        NavigationManager.getInstance().withProduct(product)
                .putString("ERROR", error)
                .withTransitionType(2)
                .startActivity(this, EditFood4Activity.class);
        finish();
    }
}
